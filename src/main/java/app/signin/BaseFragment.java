/*
 * Fragment base that takes its layout id at construction, with a helper that shows or hides
 * rootView once it is set.
 */
package app.signin;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
  public View rootView;

  public BaseFragment(int layoutId) {
    super(layoutId);
  }

  public void setViewVisible(boolean visible) {
    View view = rootView;
    if (view != null) {
      view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
