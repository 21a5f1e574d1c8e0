/*
 * Screen for editing a nickname. It is prefilled from the EXTRA_NICKNAME extra, which setBundle
 * builds. Save refuses empty text, and otherwise posts a delayed message. When that message runs,
 * the handler hides the soft keyboard if it is showing and returns the text as RESULT_OK under the
 * same key, then finishes.
 */
package com.evdavio.mall.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.utils.InputManagerUtils;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.widget.navigation.NavigationBar;

public class NicknameEditActivity extends BaseActivity {

    /**
     * The same key carries the starting nickname in and the edited nickname back out in the result
     * intent.
     */
    public static final String EXTRA_NICKNAME = "extra_nickname";

    private static final int HANDLER_CLOSE = 1;

    @BindView(R.id.nickname)
    EditText mNicknameEt;

    private InputMethodManager inputManager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CLOSE:
                    // toggleSoftInput flips the keyboard state, so it is only called when the
                    // keyboard is showing; otherwise it would open it.
                    if (InputManagerUtils.isSoftShowing(NicknameEditActivity.this)) {
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Intent intent = new Intent();
                    // The text is read when the message runs, so edits made during the delay are
                    // included in the result.
                    intent.putExtra(EXTRA_NICKNAME, mNicknameEt.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nickname_edit);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String nickname = null;
        if (bundle != null) {
            nickname = bundle.getString(EXTRA_NICKNAME);
        }
        // A missing bundle or extra leaves nickname null, which shows an empty field.
        mNicknameEt.setText(nickname);
        // Fetched here so the handler has it before any save tap can post the close message.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("修改昵称")
                .builder();
    }

    @OnClick({R.id.save})
    public void onClick(View view) {
        if (view.getId() == R.id.save) {
            saveNickname();
        }
    }

    private void saveNickname() {
        // Only an empty field is rejected; text of spaces passes, since TextUtils.isEmpty checks
        // length only.
        if (TextUtils.isEmpty(mNicknameEt.getText())) {
            LoadingDialogUtil.showToast(this, null, "请输入昵称");
            return;
        }
        // The result is returned 200 ms later on the main thread instead of immediately.
        handler.sendEmptyMessageDelayed(HANDLER_CLOSE, 200);
    }

    public static Bundle setBundle(String nickname) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NICKNAME, nickname);
        return bundle;
    }

}
