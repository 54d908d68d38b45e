/*
 * Shows the signed-in user's picture on the profile screen. init prefers the drawable already held
 * in GlobalData.UserImg. Only when that is null does it load the login data's thumbnail URL
 * through ImageLoaderFull; with neither, the image view keeps its layout default.
 */
package com.alrolia.mainmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alrolia.GlobalData;
import com.alrolia.R;
import com.alrolia.helper.ImageLoaderFull;

public class MyProfileFrag extends Fragment {

    private MainMenuView instance;

    public MyProfileFrag() {
    }

    public MyProfileFrag(MainMenuView instance) {
        this.instance = instance;
    }

    private View rootView;
    private ImageView imgViewMyProfile;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_myprofile, container, false);
        imgViewMyProfile = (ImageView) rootView.findViewById(R.id.imgViewMyProfile);
        init();
		return rootView;
	}

    private void init(){
        if (instance == null) {
            // After the framework re-creates the fragment, the host is taken from the activity,
            // which must be a MainMenuView. ImageLoaderFull and the ProgressBar are built from it.
            instance = (MainMenuView) getActivity();
        }
        if (GlobalData.UserImg != null) {
            imgViewMyProfile.setImageDrawable(GlobalData.UserImg);

        } else if (GlobalData.loginData
                .getThumbnailUrl() != null) {
            ImageLoaderFull mLoaderFull = new ImageLoaderFull(
                    instance);
            ProgressBar bar = new ProgressBar(instance);
            mLoaderFull
                    .intializeProgressBar(bar);
            mLoaderFull.DisplayImage(
                    GlobalData.loginData.getThumbnailUrl(),
                    imgViewMyProfile);
        }
    }


}
