/*
 * Sets up a form with two text fields, a send button and a hidden progress bar. Button clicks go
 * to an ActionClickListener built with code 4 and this activity.
 */
package ir.lanrizo.stocktakenovin;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.stocktake.ui.ActionClickListener;

public class SendrequestActivity extends AppCompatActivity {


    public Button sendButton;
    public EditText usernameEditText;
    public EditText passwordEditText;
    public ProgressBar progressBar;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendrequest);

        sendButton = findViewById(R.id.button_send);
        usernameEditText = findViewById(R.id.editTextText);
        passwordEditText = findViewById(R.id.editTextText2);
        progressBar = findViewById(R.id.progressBar2);

        // INVISIBLE keeps the bar's space in the layout, so showing it later does not shift the
        // form.
        progressBar.setVisibility(View.INVISIBLE);

        sendButton.setOnClickListener(new ActionClickListener(4, this));
    }

}
