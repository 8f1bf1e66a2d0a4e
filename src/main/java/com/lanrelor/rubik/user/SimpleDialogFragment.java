/*
 * Builds a dialog that shows a captcha and, optionally, a text field. newInstance stores the click
 * listener. setTitle and setShowInput must be called before the view is created, because
 * onCreateView reads those values only once. Creating the view starts the captcha download, and
 * both buttons share one SimpleDialogButtonListener that reads this fragment's fields.
 */
package com.lanrelor.rubik.user;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The code dialog: a title, the captcha picture, an input and two buttons. The left button
 * cancels; the right one hands the input and the captcha's session to the listener.
 */
public class SimpleDialogFragment extends DialogFragment {

    SimpleDialogClickListener listener;
    EditText inputEdit;
    CaptchaImageView captchaView;
    String session;
    private String title;
    private boolean showInput;

    public static SimpleDialogFragment newInstance(SimpleDialogClickListener listener) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowInput(boolean showInput) {
        this.showInput = showInput;
    }

    public void show(FragmentManager manager) {
        show(manager, "SimpleDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(title);
        View view = inflater.inflate(R.layout.layout_simple_dialog, container, false);
        inputEdit = (EditText) view.findViewById(R.id.dialog_input);
        // GONE rather than INVISIBLE, so a hidden field takes no space in the layout.
        inputEdit.setVisibility(showInput ? View.VISIBLE : View.GONE);
        captchaView = (CaptchaImageView) view.findViewById(R.id.dialog_captcha);
        // A new captcha request goes out each time the view is created, so recreating the view
        // fetches a fresh image and a new session.
        captchaView.load(getActivity(), new CaptchaLoadedListener(this));
        SimpleDialogButtonListener buttonListener = new SimpleDialogButtonListener(this);
        view.findViewById(R.id.btnAntsDialogLeft).setOnClickListener(buttonListener);
        view.findViewById(R.id.btnAntsDialogRight).setOnClickListener(buttonListener);
        return view;
    }
}
