package com.belvoro.hongcheng.fragment;

import android.support.v4.app.Fragment;

/**
 * Employer order tab. MainActivity creates it but never shows it.
 */
public class EmployerIndentFragment extends Fragment {
}
