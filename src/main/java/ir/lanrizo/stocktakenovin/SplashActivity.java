package ir.lanrizo.stocktakenovin;

import androidx.appcompat.app.AppCompatActivity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.os.Handler;
import android.widget.ImageView;

public class SplashActivity extends AppCompatActivity {

    public ImageView logoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second launch into an existing task finishes at once, so a splash never stacks on a
        // running app.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Must precede setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.activity_splash);

        this.logoView = findViewById(R.id.splashscreen);

        // After 3000 ms, the login screen opens with the logo as a shared element. The login
        // layout needs a view with the same transition name for the animation to pair them.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // intent is used to switch from one activity to another.
                Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);

                // the logo is shared with the login screen through a scene transition.
                startActivity(

                        loginIntent, ActivityOptions.makeSceneTransitionAnimation(SplashActivity.this, logoView, "stocktakenovin_logo")
                                .toBundle());

                // we invoke finish() to ensure that if a user presses the Back button on the next screen,
                // the app doesn't go back to the splash screen but instead exits.
                finish();
            }
        }, 3000); // time in milliseconds (1 second = 1000 milliseconds) until the run() method will be called

    }
}
