package com.zalvatia.tooltapp.Helper;

import android.support.v4.app.Fragment;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.View.BaseActivity;
import com.zalvatia.tooltapp.View.BaseFragment;

public class FragmentSwitcher {

    /**
     * fragment must be a BaseFragment; otherwise the cast throws, the exception is only printed
     * and the chain's last call never runs.
     */
    public static void replaceFragment(BaseActivity activity, Fragment fragment){
        try{
            // Puts the fragment into the frame container and adds it to the back stack under its title
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(((BaseFragment)fragment).getTitle()).commit();

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
