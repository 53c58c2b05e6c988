package minebex.remixphoto.collageeditor.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.utils.AdManager;

/**
 * Launcher screen: goes on to MainActivity when a network is present, otherwise shows AdManager's
 * no-connection dialog, whose retry calls continueLaunch once a connection is found.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (AdManager.getInstance().isNetworkAvailable(this)) {
            continueLaunch();
        } else {
            AdManager.showNoConnectionDialog(this);
        }
    }

    /**
     * Public so the no-connection dialog's retry can call it. finish() takes the splash off the
     * back stack, so back from home does not return here.
     */
    public void continueLaunch() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
