/*
 * Abstract base for the library's fragments: subclasses build the view and supply a cleanup hook
 * that runs when the view is destroyed and again when the fragment is destroyed. Callers set an
 * untyped payload that subclasses read back, and the host application is exposed when it is a
 * MyApplication.
 */
package mobile.lib.kalapilibrary.UI.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobile.lib.kalapilibrary.ApplicationClass.MyApplication;

abstract public class BaseFragment extends Fragment {

    private static final String LOG_TAG = "BaseFragment";
    private static final String DATA = "data";
    Object fragmentData;

    public void onDestroyItem() {

    }

    /*
     * Returns whether going back from this fragment is allowed.
     * */
    public boolean allowedBack() {
        //true means back
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Menu participation is fixed once, at creation, from the overridable getHasOptionsMenu.
        setHasOptionsMenu(getHasOptionsMenu());
    }


    protected boolean getHasOptionsMenu() {
        return false;
    }

    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        garbageCollectorCall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup also runs in onDestroy, so an implementation may run twice per fragment.
        garbageCollectorCall();
    }

    protected abstract void garbageCollectorCall();

    public void setFragmentData(Object fragmentData) {
        this.fragmentData = fragmentData;
    }

    public Object getFragmentData() {
        return fragmentData;
    }

    public MyApplication getMyApplication() {
        // Yields null when the application is of any other class.
        return (getActivity().getApplication() instanceof MyApplication) ? (MyApplication) getActivity().getApplication() : null;
    }
}
