/*
 * Login screen. It restores the saved server address and username from SessionPrefs, checks the
 * address against ApiConfig's two IP patterns and points ApiConfig at it. It then checks that
 * username and password are filled and sends them through LoginApi. onCreate records in
 * validatedIp whether the stored address already passed, and submitLogin uses that flag to decide
 * whether to read the IP field. The progress bar is shown when the request goes out, and the
 * result goes to an ApiResponseHandler built with code 2.
 */
package ir.lanrizo.stocktakenovin;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.models.LoginRequestModel;

import app.util.SessionPrefs;

import app.network.LoginApi;

import app.callbacks.ApiResponseHandler;

import app.stocktake.ui.ActionClickListener;

import app.config.ApiConfig;

import org.json.JSONException;

public class LoginActivity extends AppCompatActivity {


    public TextInputEditText usernameEditText, passwordEditText, ipEditText;
    public TextInputLayout usernameLayout, passwordLayout, ipLayout;
    public ProgressBar progressBar;
    /**
     * Starts false. While it is false, the IP field is hidden only when the stored address passes
     * a pattern check.
     */
    public boolean showIpField = false;
    public SessionPrefs prefs;
    public String ip;
    /**
     * Set true in onCreate when the stored address matches. submitLogin then skips reading and
     * checking the IP field.
     */
    public boolean validatedIp;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.activity_login);

        this.progressBar = findViewById(R.id.progressBar);

        this.prefs = SessionPrefs.getInstance(getApplicationContext());
        this.ip = this.prefs.getBaseAddress();

        Button mSubmitView = findViewById(R.id.bthLogin);
        this.ipLayout = findViewById(R.id.tilSrvIp);
        this.ipEditText = findViewById(R.id.tbSrvIp);
        this.usernameLayout = findViewById(R.id.tilUsername);
        this.usernameEditText = findViewById(R.id.tbUsername);
        this.passwordLayout = findViewById(R.id.tilPassword);
        this.passwordEditText = findViewById(R.id.tbPassword);

        // Prefills the last username stored under the "username" key, or leaves the field empty if
        // none is stored.
        this.usernameEditText.setText(this.prefs.prefs.getString("username", ""));

        if (this.showIpField) {
            this.ipLayout.setVisibility(View.VISIBLE);
        } else {
            // A null or non-matching stored address leaves the IP field at its layout visibility
            // and validatedIp false, so the user must enter an address.
            if (this.ip != null && (
                    ApiConfig.IP_PATTERN.matcher(this.ip).matches()
                            || ApiConfig.ALT_IP_PATTERN.matcher(this.ip).matches())
            ) {
                this.ipLayout.setVisibility(View.GONE);
                ApiConfig.setServerAddress(this.ip);
                this.validatedIp = true;
            }
        }

        // The keyboard's Go action in the password field submits the form. Returning true consumes
        // the event, and any other action falls through.
        this.passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    submitLogin();
                    return true;
                }
                return false;
            }
        });

        mSubmitView.setOnClickListener(new ActionClickListener(1, this));
    }

    public final void submitLogin() {

        // Reset errors.
        this.passwordLayout.setError(null);
        this.usernameLayout.setError(null);
        this.ipLayout.setError(null);


        // On success the address is stored and applied, but validatedIp stays false, so each
        // submit rereads the field.
        if (!this.validatedIp) {
            this.ip = this.ipEditText.getText().toString();


            if (this.ip == null || !(ApiConfig.IP_PATTERN.matcher(this.ip).matches()
                    || ApiConfig.ALT_IP_PATTERN.matcher(this.ip).matches())) {
                this.ipLayout.setError("فرمت آی پی صحیح نمی باشد");
                // Returns before the credential checks, so only the IP error is shown.
                return;
            } else {
                this.prefs.setBaseAddress(this.ip);
                ApiConfig.setServerAddress(this.ip);
            }

        } else {

            //User wants to customize baseIp
            if (this.showIpField) {
                this.ip = this.ipEditText.getText().toString();
                this.prefs.setBaseAddress(this.ip);
                ApiConfig.setServerAddress(this.ip);
            }

        }

        String username = this.usernameEditText.getText().toString();
        String password = this.passwordEditText.getText().toString();

        // Both fields are checked before anything returns, so an empty username and an empty
        // password are flagged together.
        boolean cancel = false;

        if (username == null || username.equals("")) {
            this.usernameLayout.setError("نام کاربری را وارد نمایید");
            cancel = true;
        }

        if (password == null || password.equals("")) {
            this.passwordLayout.setError("رمز عبور را وارد نمایید");
            cancel = true;
        }

        if (!cancel) {

            LoginRequestModel requestModel = new LoginRequestModel();
            requestModel.UserName = username;
            requestModel.Password = password;

            try {
                this.progressBar.setVisibility(View.VISIBLE);

                // The request model is passed to the response handler as well as to the login
                // call.
                LoginApi.getInstance(getApplicationContext())
                        .login(
                                requestModel,
                                new ApiResponseHandler(2, this, requestModel));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the home screen instead of calling super, so the app goes to the background without
     * finishing this activity.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
