/*
 * Shows one of two registration forms in the fl_register container and marks the tab of the shown
 * form as selected. onCreate creates both fragments once and shows the employer form. Each tab tap
 * replaces the container's content with the kept instance, so the same fragment objects are reused
 * across switches. Activity results are forwarded to the aunt form while it is attached.
 */
package com.belvoro.hongcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.fragment.AyiRegisterFragment;
import com.belvoro.hongcheng.fragment.EmpRegisterFragment;

/**
 * 注册: hosts the employer form (EmpRegisterFragment, shown first) and the aunt form
 * (AyiRegisterFragment), switched by the two tabs. A form closes this screen when it is done.
 */
public class RegisterActivity extends FragmentActivity implements View.OnClickListener {

    private TextView tv_main_head;
    private ImageButton btn_title_back;
    private TextView tv_register_emp, tv_register_ayi;
    private EmpRegisterFragment empRegisterFragment;
    /**
     * Created once in onCreate and kept for the life of the screen, so onActivityResult can test
     * whether it is currently attached.
     */
    private AyiRegisterFragment ayiRegisterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        tv_main_head = (TextView) findViewById(R.id.tv_main_head);
        tv_main_head.setText("注册");
        btn_title_back = (ImageButton) findViewById(R.id.btn_title_back);
        tv_register_emp = (TextView) findViewById(R.id.tv_register_emp);
        tv_register_ayi = (TextView) findViewById(R.id.tv_register_ayi);
        btn_title_back.setOnClickListener(this);
        tv_register_emp.setOnClickListener(this);
        tv_register_ayi.setOnClickListener(this);
        empRegisterFragment = new EmpRegisterFragment();
        ayiRegisterFragment = new AyiRegisterFragment();
        showForm(empRegisterFragment, tv_register_emp, tv_register_ayi);
    }

    /**
     * replace removes whichever form is in the container before adding the given one. The selected
     * tab gets the selected state and blue text; the other is unselected and grey.
     */
    private void showForm(Fragment fragment, TextView selected, TextView other) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_register, fragment).commit();
        selected.setSelected(true);
        selected.setTextColor(0xFF09A0FF);
        other.setSelected(false);
        other.setTextColor(0xFF555555);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.tv_register_emp:
                showForm(empRegisterFragment, tv_register_emp, tv_register_ayi);
                break;
            case R.id.tv_register_ayi:
                showForm(ayiRegisterFragment, tv_register_ayi, tv_register_emp);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The aunt form starts the camera and the picker through this activity, so their results
        // are handed on to it.
        if (ayiRegisterFragment.isAdded()) {
            ayiRegisterFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
