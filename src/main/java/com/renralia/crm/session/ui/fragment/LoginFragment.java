/*
 * Login screen that reads a phone number and a password and validates them in a fixed order. Only
 * when every check passes does it send a login request carrying the MD5 digest of the password.
 * Both the login button and the keyboard's send action copy the trimmed inputs into userName and
 * passWord before calling checkLogin, which validates those copies. requestLogin then reads the
 * text fields again to build the request. On success it opens the home page and finishes the
 * hosting activity.
 */
package com.renralia.crm.session.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.home.HomeCreator;
import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.session.model.request.LoginParam;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.Md5Util;
import com.renralia.hllbase.base.utils.StringUtils;

/**
 * 登录
 */
public class LoginFragment extends BaseFragment implements
		OnClickListener {

	private Button btnLogin;// 登陆
	private EditText etUserName;// 用户名
	private EditText etUserPsw;// 密码
    private EditText address;
	/**
	 * Trimmed copies of the inputs, captured right before checkLogin runs, which validates these
	 * copies rather than the live fields.
	 */
	private String userName;
	private String passWord;

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
	}

	@Override
	protected void initView(View rootView) {
		btnLogin = (Button) rootView.findViewById(R.id.btn_login);
		etUserName = (EditText) rootView.findViewById(R.id.et_userName);
		etUserPsw = (EditText) rootView.findViewById(R.id.et_psw);
        address = (EditText) rootView.findViewById(R.id.adress_tv);

	}

	@Override
	protected void initListener() {
		btnLogin.setOnClickListener(this);
		etUserPsw.setOnEditorActionListener(onEditorActionListener);
	}

	/**
	 * Lets the user log in with the keyboard's send key on the password field. Returning true
	 * consumes that action; any other action returns false and keeps its default handling.
	 */
	public TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEND) { // 点击登录键
				userName = etUserName.getText().toString().trim();
				passWord = etUserPsw.getText().toString().trim();
				checkLogin();
				// The keyboard is toggled after the check whether or not validation passed.
				hintKeyBroad();
				return true;
			}
			return false;
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:// 登录
			userName = etUserName.getText().toString().trim();
			passWord = etUserPsw.getText().toString().trim();
			checkLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * 登录前检查
	 */
	private void checkLogin() {
		/**
		 * 1.如果用户名为空 2.如果用户名格式不正确 3.如果密码为空 4.如果密码长度不对
		 */
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}

		// Each check shows a toast and returns, so only the first problem is reported. For
		// example, a malformed number with an empty password reports only the number.
		if (!StringUtils.isCellphone(userName)) {
			Toast.makeText(getActivity(), "请输入正确的手机号码",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(passWord)) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}

		// The length rule itself belongs to StringUtils.isLength, which is called here with 6.
		if (!StringUtils.isLength(passWord, 6)) {
			Toast.makeText(getActivity(), getString(R.string.psw_length_check),
					Toast.LENGTH_SHORT).show();
			return;
		}
		requestLogin();
	}



	private void hintKeyBroad() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than forcing it closed.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 发送请求到服务器登录
	 */
	private void requestLogin() {
		LoginParam loginParam = new LoginParam();

		// Both values are trimmed the same way as in the click and editor handlers, so they match
		// what checkLogin validated.
		loginParam.phone = etUserName.getText().toString().trim();

		loginParam.password = etUserPsw.getText().toString().trim();
		// Only the MD5 digest of the password's bytes, in the platform default charset, is put
		// into the request.
		loginParam.password =  Md5Util.makeMd5Sum(loginParam.password.getBytes());

		// A progress dialog is shown while the login call is in flight; the callback overrides
		// only onSuccess.
		SimpleProgressDialog.show(getActivity());

		// 发送请求到服务器登录
		SessionCreator.getSessionController().login(loginParam,
				new GtbAPICallBack() {
					@Override
					public void onSuccess(Object object) {
						onLoginSuccess();
					}

				});
	}

	private void onLoginSuccess() {
		// The home page is started first, and then the activity hosting this fragment is closed.
		HomeCreator.getHomeFlow().enterHomePage(getActivity());
		getActivity().finish();
	}

	private void clearPsw() {
		// Empties the password field 1000 ms later, via a runnable posted to the field's own
		// message queue.
		etUserPsw.postDelayed(new Runnable() {
			@Override
			public void run() {
				etUserPsw.setText("");
			}
		}, 1000);
	}

	private void clearData() {
		etUserName.setText("");
		etUserPsw.setText("");
	}

}
