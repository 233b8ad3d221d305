/*
 * Shows one page of frame thumbnails in a grid, picking the thumbnail list and asset folder from
 * the page position stored in the fragment's arguments. Tapping a frame writes the frame's index
 * and the number of photos it takes (position + 1) onto the shared application object, then opens
 * the photo picker, which reads those values.
 */
package com.syteto.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syteto.Adapters.FramesAdapter;
import com.syteto.PhotosSelection.GetPhotosActivity;
import com.syteto.Utils.Constant;
import com.syteto.photoframes.PhotoFramesApplication;
import com.syteto.photoframes.R;

public class FramesFragment extends Fragment {

    FramesAdapter adapter;
    GridView grid_frames;
    private int mPagePosition;
    private String mTitle;
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String PAGE_TITLE = "PAGE_TITLE";

    /**
     * Puts the position and title into the argument bundle rather than into fields, so the values
     * survive when the system recreates the fragment; onCreateView reads them back.
     */
    public static final FramesFragment newInstance(int position, String title){

        FramesFragment f = new FramesFragment();
        Bundle bdl = new Bundle();
        bdl.putInt(ARG_PAGE, position);
        bdl.putString(PAGE_TITLE, title);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // getArguments() is only filled when the fragment was built through newInstance or had
        // setArguments called on it.
        mPagePosition = getArguments().getInt(ARG_PAGE);
        mTitle = getArguments().getString(PAGE_TITLE);

        View v = inflater.inflate(R.layout.fragment_layout, container, false);

        grid_frames = (GridView)v.findViewById(R.id.grid_frames);

        // Each page pairs a thumbnail list with an asset folder, and the picker's photo count is
        // position + 1, so page 0 holds the one-photo frames and page 4 the five-photo frames.
        if (mPagePosition == 0)
        {
            adapter = new FramesAdapter(getContext(), Constant.one_photo_thumb,"Frame/frame_1/");
        }
        else if(mPagePosition == 1)
        {
            adapter = new FramesAdapter(getContext(), Constant.two_photo_thumb,"Frame/frame_2/");
        }
        else if(mPagePosition == 2)
        {
            adapter = new FramesAdapter(getContext(), Constant.three_photo_thumb,"Frame/frame_3/");
        }
        else if(mPagePosition == 3)
        {
            adapter = new FramesAdapter(getContext(), Constant.four_photo_thumb,"Frame/frame_4/");
        }
        else if(mPagePosition == 4)
        {
            adapter = new FramesAdapter(getContext(), Constant.five_photo_thumb,"Frame/frame_5/");
        }
        grid_frames.setAdapter(adapter);

        grid_frames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((PhotoFramesApplication)getActivity().getApplication()).PhotoIndex =  i;
                ((PhotoFramesApplication)getActivity().getApplication()).PhotoCount = mPagePosition+1;

                // GetPhotosActivity reads PhotoCount in its onCreate, so both values must be set
                // before it starts.
                Intent inte = new Intent(getContext(), GetPhotosActivity.class);
                startActivity(inte);
            }
        });

        return v;
    }

}
