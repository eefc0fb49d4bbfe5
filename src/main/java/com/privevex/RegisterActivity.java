/*
 * Collects account, password, confirmation and ID-card text, checks it in a fixed order and passes
 * it to AccountService.register, showing each failure as a message. Text watchers on three of the
 * fields schedule hint runnables on the shared handler, and each edit restarts a 3-second delay.
 * The ID watcher also stores the validator's result in idCardMessage, which submit later requires
 * to match an expected value. The register callback moves back onto the handler before touching
 * the dialog or the UI. On success it saves the user name and closes the screen one second later.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fy.yxxfd.mi.R;

import app.core.account.common.AccountService;
import app.core.account.common.BaseActivity;
import app.decoder.decoder.strings.strings.StringDecoder;
import app.decoder.decoder.strings.strings.StringDecoder3;

public class RegisterActivity extends BaseActivity
{
	/**
	 * Used as the Log tag by the account watcher and returned by getLogTag.
	 */
	public String logTag = StringDecoder3.decode(new byte[]{},213);
	public EditText accountField;
	public EditText passwordField;
	public EditText confirmField;
	public EditText idCardField;
	public ImageView closeButton;
	public ImageView submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzn);
		closeButton = findViewById(R.id.j03);
		accountField = findViewById(R.id.ngi);
		passwordField  = findViewById(R.id.k38);
		confirmField = findViewById(R.id.gm_);
		idCardField = findViewById(R.id.j9n);
		submitButton = findViewById(R.id.tv_realname_login);
		// The handler must exist before bindListeners runs, because the watchers post and remove
		// runnables on it; it is created here in onCreate, so work posted to it runs on that
		// thread.
		handler = new Handler();
		bindListeners();
	}

	public static EditText getPasswordField(RegisterActivity activity) {
		return activity.passwordField;
	}

	/**
	 * The submit button's click goes through this helper, which only calls submit on the given
	 * instance.
	 */
	public static void triggerSubmit(RegisterActivity activity) {
		activity.submit();
	}

	public static String getLogTag(RegisterActivity activity) {
		return activity.logTag;
	}

	/**
	 * Checks run in order and the first failure shows its message and returns, so one problem is
	 * reported per tap: empty account, password, confirmation and ID, then the account substring
	 * test, the password match and the stored ID result. Values are trimmed first, so a password
	 * of "  ab " equals a confirmation of "ab".
	 */
	public final void submit() {

		String account = accountField.getText().toString().trim();
		if (account.length() == 0) {
			showMessage(StringDecoder.decode(new byte[]{},241));
			return;
		}

		final String password = passwordField.getText().toString().trim();
		if (password.length() == 0) {
			showMessage(StringDecoder3.decode(new byte[]{},205));
			return;
		}

		final String confirmPassword = confirmField.getText().toString().trim();
		if (confirmPassword.length() == 0) {
			showMessage(StringDecoder3.decode(new byte[]{},183));
			return;
		}

		String idCard = idCardField.getText().toString().trim();
		if (idCard.length() == 0) {
			showMessage(StringDecoder3.decode(new byte[]{},107));
			return;
		}

		if (!account.contains(StringDecoder3.decode(new byte[]{},53))) {
			showMessage(StringDecoder3.decode(new byte[]{},57));
			return;
		}

		if (!password.equals(confirmPassword)) {
			showMessage(StringDecoder3.decode(new byte[]{},18));
			return;
		}

		// idCardMessage is written only by the ID watcher; when it differs from the expected
		// decoded value, it is shown as the error text.
		if (!idCardMessage.equals(StringDecoder.decode(new byte[]{},50))) {

			showMessage(idCardMessage);
			return;
		}

		// The dialog is dismissed only inside the posted callback, so it stays up until register
		// calls onResult.
		progressDialog = ProgressDialog.show(this, "", StringDecoder.decode(new byte[]{},75));
		AccountService.getInstance().register(account, password, idCard, new AccountService.Callback() {
			@Override
			public void onResult(final int result, final String msg, int type) {

				final String userName = account;
				// Posting to the handler runs the dialog and message work on the thread that
				// created the handler, whatever thread onResult arrives on.
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// A result of 0 counts as success; any other value shows a failure prefix
						// followed by the callback's msg.
						if (result == 0) {
							showMessage(StringDecoder.decode(new byte[]{},89));
							// 注册成功
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Runs 1000 ms after the success message, storing the
									// registered account name before the activity finishes.
									accountPrefs.setUsername(userName);
									finish();
								}
							}, 1000);
						} else {
							// 注册失败
							showMessage(StringDecoder3.decode(new byte[]{},187) + msg);
						}
					}
				});


			}
		});
	}


	/**
	 * Each watcher cancels its pending hint before deciding whether to post it again, so a run of
	 * edits within 3 seconds produces at most one hint, 3 s after the last edit.
	 */
	public final void bindListeners() {

		accountField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				Log.i(logTag, StringDecoder3.decode(new byte[]{},202) + s.toString().trim());
				handler.removeCallbacks(nameHintRunnable);
				// The name hint is scheduled only when the trimmed text lacks the decoded
				// substring; typing it leaves the just-cancelled hint unscheduled.
				if (!s.toString().trim().contains(StringDecoder3.decode(new byte[]{},205))) {
					handler.postDelayed(nameHintRunnable, 3000);
				}
			}

		});
		confirmField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				handler.removeCallbacks(passwordHintRunnable);
				// Compares the untrimmed text, unlike submit. Only edits to the confirm field
				// trigger this check, so changing the password field afterward does not reschedule
				// it.
				if (!passwordField.getText().toString().equals(s.toString())) {
					// 两次输入的密码不相同
					handler.postDelayed(passwordHintRunnable, 3000);
				}
			}

		});
		idCardField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}


			@Override
			public void afterTextChanged(Editable s) {
				handler.removeCallbacks(idCardHintRunnable);
				// The validator's return is stored for submit and recomputed on every edit, so it
				// tracks the latest ID text.
				idCardMessage = app.prefs.IdCardValidator.checkIdCard(s.toString().trim());
				if (!idCardMessage.equals(StringDecoder.decode(new byte[]{},16))) {
					handler.postDelayed(idCardHintRunnable, 3000);
				}
			}

		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The alpha animation runs from transparent to opaque over 300 ms; finish is
				// called right away without waiting for it.
				ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F).setDuration(300).start();
				finish();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F).setDuration(300).start();
				triggerSubmit(RegisterActivity.this);
			}
		});
	}

}
