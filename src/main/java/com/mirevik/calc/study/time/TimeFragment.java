/*
 * Menu screen of the time section: each button moves to a clock or date destination through the
 * navigation graph, and the print button opens a dialog of print types. The chosen type index goes
 * to CircleClockPrint. The Uri it returns is passed as the "imageUri" extra to
 * PrintTemplateActivity, which is started with a left slide transition.
 */
package com.mirevik.calc.study.time;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.mirevik.calc.games.PrintTemplateActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.FragmentTimeBinding;

public class TimeFragment extends Fragment {

    private FragmentTimeBinding binding ;

    public TimeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = FragmentTimeBinding.inflate( getLayoutInflater() );

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is kept only while the view exists; clearing it here stops the fragment from
        // holding views after they are destroyed.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.btnPrint.setOnClickListener( v -> {
            String[] types = getResources().getStringArray( R.array.time_date_print_types );
            new AlertDialog.Builder( getContext() )
                    .setTitle( R.string.type_dialog_title )
                    .setItems( types, (dialog, which) -> {
                    // Indices 0 to 4 form the first group. For example, which = 3 gives first =
                    // true and passes false, while which = 5 passes true.
                    boolean first = which < 5;
                    // The full index is also passed unchanged, so the flag only marks which group
                    // the index came from.
                    Uri uri = new CircleClockPrint().getPrintDraw( getContext(), which, !first );

                    Intent intent = new Intent( getContext(), PrintTemplateActivity.class );
                    intent.putExtra( "imageUri", uri );
                    startActivity( intent );
                    requireActivity().overridePendingTransition( R.anim.view_move_left_show, R.anim.view_move_left_hide );
                    dialog.dismiss();
            }).create().show();
        });


        // Each button fires an action that leaves this fragment's destination, so these IDs must
        // exist as actions from it in the navigation graph.
        binding.btnCircleClock.setOnClickListener( v -> Navigation
                .findNavController( v )
                .navigate( R.id.action_main_to_circle_clock ));

        binding.btnCircle24Clock.setOnClickListener( v -> Navigation
                .findNavController( v )
                .navigate( R.id.action_main_to_circle_24_clock ));

        binding.btnLineClock.setOnClickListener( v -> Navigation
                .findNavController( v )
                .navigate( R.id.action_main_to_line_clock ));

        binding.btnDateCount.setOnClickListener( v -> Navigation
                .findNavController( v )
                .navigate( R.id.action_main_to_date_count ));

        binding.btnDateAdd.setOnClickListener( v -> Navigation
                .findNavController( v )
                .navigate( R.id.action_main_to_date_add ));

        binding.btnDateCalendar.setOnClickListener( v -> Navigation
                .findNavController( v )
                .navigate( R.id.action_main_to_date_calendar ));
    }
}
