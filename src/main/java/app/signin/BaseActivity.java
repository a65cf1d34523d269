/*
 * Gives subclasses a no-argument getPreferences that opens the activity's own preferences in
 * private mode.
 */
package app.signin;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
  /**
   * The activity's own private preferences.
   */
  public SharedPreferences getPreferences() {
    return getPreferences(MODE_PRIVATE);
  }
}
