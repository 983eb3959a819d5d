/*
 * Subclasses PwdEditText without adding any behaviour, so layouts can inflate it under its own
 * name through the two-argument constructor.
 */
package com.belvoro.hongcheng.common;

import android.content.Context;
import android.util.AttributeSet;

import com.belvoro.hongcheng.utils.PwdEditText;

/**
 * 设置支付密码用的6位密码框 (与 PwdEditText 相同, 不需要输入完成回调)
 */
public class PasswordInputView extends PwdEditText {

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
