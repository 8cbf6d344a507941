/*
 * Shows the login form and relays its actions to a login presenter that is built with this
 * fragment as its view and injected when the view is created. The login button checks that both
 * fields are non-empty and passes the text to the presenter. The presenter answers through the
 * ILoginView callbacks below: success, failure, reset results and admin details. The
 * forgot-password and sign-up links each open OTPVerificationActivity with a different
 * OTPRequestType. The admin contact row stays hidden until admin details arrive; its number is
 * then kept for the WhatsApp link.
 */
package com.calravo.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.calravo.android.AppSignatureHelper;
import com.calravo.android.R;
import com.calravo.android.constants.OTPRequestType;
import com.calravo.android.dagger.DaggerAppComponent;
import com.calravo.android.dagger.PresentationModule;
import com.calravo.android.interfaces.INavigator;
import com.calravo.android.models.responsemodels.AdminDetailsModel;
import com.calravo.android.presenter.implementation.LoginOperationPresenter;
import com.calravo.android.presenter.interfaces.ILoginPresenter;
import com.calravo.android.presenter.interfaces.IPresenter;
import com.calravo.android.ui.activities.MainActivity;
import com.calravo.android.ui.viewinterfaces.ILoginView;

import java.util.Objects;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements View.OnClickListener, ILoginView {

    static final String OTP_REQUEST_TYPE = "OTP_REQUEST_TYPE";
    /**
     * Starts true to match the hide_password icon and masked text set up in initView; each eye tap
     * flips it along with the icon and the transformation method.
     */
    private boolean isPasswordHide = true;

    @Inject
    ILoginPresenter mPresenter;

    private EditText mEtEmailId, mEtPassword;
    private ImageView mIvPassword;
    private TextView mTVAdminMobileNumber;
    private LinearLayout mLLAdminDetails;
    private String mAdminNumber;
    Toolbar toolbar;

    public LoginFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before mPresenter is used at initViewModel below, because the field stays null
        // until inject fills it. The presenter gets this fragment as its view, so its callbacks
        // land in the ILoginView methods here.
        DaggerAppComponent.builder()
                .presentationModule(PresentationModule.getInstance(new LoginOperationPresenter(this)))
                .build()
                .inject(this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View containerView = inflater.inflate(R.layout.login_fragment_layout, container, false);
        initView(containerView);
        mPresenter.initViewModel(this);
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(getContext());

        // The app signatures are computed but not used further
        for (String signature : appSignatureHelper.getAppSignatures()) {
        }
        return containerView;
    }

    private void initView(View containerView) {
        containerView.findViewById(R.id.btn_login).setOnClickListener(this);
        containerView.findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        containerView.findViewById(R.id.tv_signup_label).setOnClickListener(this);
        mEtEmailId = containerView.findViewById(R.id.et_email_id);
        mEtPassword = containerView.findViewById(R.id.et_password);
        mIvPassword = containerView.findViewById(R.id.iv_eye);
        mTVAdminMobileNumber = containerView.findViewById(R.id.tv_admin_contact_number);
        mTVAdminMobileNumber.setOnClickListener(this);
        mLLAdminDetails = containerView.findViewById(R.id.ll_admin_details);
        // INVISIBLE rather than GONE keeps the row's space reserved, so the form does not shift
        // when setAdminDetails reveals it.
        mLLAdminDetails.setVisibility(View.INVISIBLE);
        mIvPassword.setImageResource(R.drawable.hide_password);
        TextInputLayout tilPassword = containerView.findViewById(R.id.til_password);
        // The password field and its TextInputLayout take the email field's typeface, so the hint
        // and the masked text render in the same font as the email input.
        tilPassword.setTypeface(mEtEmailId.getTypeface());
        mEtPassword.setTypeface(mEtEmailId.getTypeface());
        mIvPassword.setOnClickListener(this);
        // The host must be an AppCompatActivity, or these casts throw ClassCastException.
        toolbar = containerView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Login");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                makeLoginRequest();
                break;
            case R.id.iv_eye:
                /*
                 * To hide the password if it is being shown and
                 * to show the password if hidden
                 * */
                if (isPasswordHide) {
                    mIvPassword.setImageResource(R.drawable.show_password);
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPasswordHide = false;
                } else {
                    mIvPassword.setImageResource(R.drawable.hide_password);
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPasswordHide = true;
                }
                // Changing the transformation method moves the cursor, so the selection is put
                // back after the last character. For "abc" it ends at index 3.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.tv_admin_contact_number:
                openWhatsapp();

                break;
            case R.id.tv_forgot_password:

                // RESET_PASSWORD is passed as a serializable extra under OTP_REQUEST_TYPE; the
                // sign-up case below uses the same key with REGISTER_USER.
                Bundle data = new Bundle();
                data.putSerializable(OTP_REQUEST_TYPE, OTPRequestType.RESET_PASSWORD);

                Intent intent = new Intent(getActivity(), OTPVerificationActivity.class);
                intent.putExtras(data);
                startActivity(intent);

                break;
            case R.id.tv_signup_label:

                Bundle bundle = new Bundle();
                bundle.putSerializable(OTP_REQUEST_TYPE, OTPRequestType.REGISTER_USER);

                Intent intentData = new Intent(getActivity(), OTPVerificationActivity.class);
                intentData.putExtras(bundle);
                startActivity(intentData);

                break;
        }
    }



    private void makeLoginRequest() {

        // Only a non-empty check guards the request, so a password of "   " passes and reaches the
        // presenter unchanged.
        if (isValidDataEntered()) {
            mPresenter.makeLoginRequest(mEtEmailId.getText().toString(), mEtPassword.getText().toString());
        } else {
            Toast.makeText(getActivity(), "Please enter valid information", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isValidDataEntered() {
        return !mEtEmailId.getText().toString().isEmpty() && !mEtPassword.getText().toString().isEmpty();
    }

    @Override
    public void navigateToHomeScreen() {
        // instanceof is false for a null activity, so nothing launches when the fragment is
        // detached or the host is not an INavigator.
        if (getActivity() instanceof INavigator) {
            ((INavigator) getActivity()).launchActivity(MainActivity.class);
        }

    }

    @Override
    public void invalidLoginAttempt() {

        Toast.makeText(getActivity(), "Please enter valid information", Toast.LENGTH_LONG).show();
        // Only the password is cleared, so the user can retry without retyping the email.
        mEtPassword.setText("");
    }

    @Override
    public void setViewWhenPasswordReset() {
        Toast.makeText(getActivity(), "Mail regarding resetting password sent to your registered Email id!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setViewWhenPasswordResettingUnsuccessful() {
        Toast.makeText(getActivity(), "Something went wrong, please retry!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setAdminDetails(AdminDetailsModel adminDetails) {
        // A null model leaves the row invisible and keeps any earlier mAdminNumber.
        if (adminDetails != null) {
            mLLAdminDetails.setVisibility(View.VISIBLE);
            mTVAdminMobileNumber.setText(adminDetails.getMobileNo());
            mAdminNumber = adminDetails.getMobileNo();
        }
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Does nothing when there is no activity or the host does not implement INavigator.
     */
    private void navigateToDesiredFragment(BaseFragment fragment) {
        if (getActivity() != null && getActivity() instanceof INavigator) {
            ((INavigator) getActivity()).launchFragment(fragment);
        }
    }

    private void openWhatsapp() {
        // With mAdminNumber "12345", toNumber is "+91 12345" and the link ends "phone=+91 12345".
        if (!TextUtils.isEmpty(mAdminNumber)) {
            String toNumber = String.format("+91 %s", mAdminNumber);
            String url = "https://api.whatsapp.com/send?phone=" + toNumber;
            try {
                Context context = getContext();
                // Throws NullPointerException when the fragment has no context; the catch below
                // only handles a missing package.
                Objects.requireNonNull(context);
                PackageManager pm = context.getPackageManager();
                // getPackageInfo throws NameNotFoundException when WhatsApp is not installed,
                // which skips the launch and only prints the stack trace.
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
