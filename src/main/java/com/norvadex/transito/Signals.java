/*
 * Shows one signal at a time as a large image with its name, type and scrollable description,
 * above a horizontal strip of thumbnails for all signals. onCreateView loads all signals once and
 * sizes the image and text area from the screen dimensions in AppState. onResume rebuilds the
 * thumbnail strip and hooks each thumbnail to display. display only fills the views that
 * onCreateView found, so it needs the view to exist first.
 */
package com.norvadex.transito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvadex.transito.Dao.SenalesDao;
import com.norvadex.transito.Repository.SenalesRepository;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Signals extends Fragment {

    View main_view;


    TextView lb_signal_name;
    TextView lb_signals_description;
    TextView lb_signals_type;
    ImageView img_signal;

    LinearLayout linear_Layout_text;
    LinearLayout ll_signals;
    /**
     * Loaded once in onCreateView and reused by every onResume to build the strip.
     */
    List<SenalesDao> senales;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main_view = inflater.inflate(R.layout.signals, container, false);

        SenalesRepository rep = SenalesRepository.getInstance(getActivity());
        senales = rep.getAll();
        lb_signal_name = (TextView) main_view.findViewById(R.id.lb_signal_name);
        lb_signals_type = (TextView) main_view.findViewById(R.id.lb_signal_type_other);
        lb_signals_description = (TextView) main_view.findViewById(R.id.lb_signal_description);
        // ScrollingMovementMethod lets the TextView scroll long text by itself, without an
        // enclosing ScrollView.
        lb_signals_description.setMovementMethod(new ScrollingMovementMethod());


        img_signal = (ImageView) main_view.findViewById(R.id.img_signal);
        ll_signals = (LinearLayout) main_view.findViewById(R.id.ll_signals);


        // The main image takes half the screen height minus a margin
        int space = AppState.Screen_Width / 8;
        // For example, a width of 720 and a height of 1280 give space 90 and a square of 550 px.
        int dime = (AppState.Screen_Height / 2) - space;

        RelativeLayout.LayoutParams parm2 = new RelativeLayout.LayoutParams(dime, dime);
        parm2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Half of space sits above the image.
        parm2.topMargin = space / 2;
        img_signal.setLayoutParams(parm2);


        linear_Layout_text = (LinearLayout) main_view.findViewById(R.id.linear_Layout_text3);


        int heightList;


        // Screen_Height / 10 is integer division done before multiplying by 2.5. For example, 1280
        // gives 128, then 320 px.
        heightList = (int) (AppState.Screen_Height / 10 * 2.5);


        // The text block spans the full screen width and sits directly under the image.
        RelativeLayout.LayoutParams parm3 = new RelativeLayout.LayoutParams(AppState.Screen_Width, heightList);
        parm3.addRule(RelativeLayout.BELOW, R.id.img_signal);
        linear_Layout_text.setLayoutParams(parm3);

        return main_view;
    }

    public void display(SenalesDao s) {
        lb_signal_name.setText(s.nombre);
        lb_signals_type.setText(s.tipo);
        lb_signals_description.setText(s.descripcion);
        // The scroll is reset so a newly chosen signal starts at the top of its description.
        lb_signals_description.scrollTo(0, 0);
        // The image is requested at 80% of the screen width on each side; for example, a width of
        // 720 gives 576 px.
        AppState.image_loader.DisplayImage_Assets("signal/" + s.imagen, img_signal, (int) (AppState.Screen_Width * 0.8), (int) (AppState.Screen_Width * 0.8));

    }

    @Override
    public void onResume() {
        super.onResume();

        AppState.setHeaderTitle(R.string.Senales);


        AppState.setBackButton(R.drawable.home, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppState.fr_manager.popBackStack();
            }
        });

        // Build the thumbnail strip; tapping a thumbnail shows that signal
        // The strip is emptied first, as onResume runs again on a return to the app without the
        // view being re-created; the first signal is shown only on a new view, so a chosen one stays.
        boolean new_view = ll_signals.getChildCount() == 0;
        ll_signals.removeAllViews();
        for (int i = 0; i < senales.size(); i++) {
            SenalesDao s = senales.get(i);
            if (i == 0 && new_view) {
                display(s);
            }
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            parm.gravity = Gravity.CENTER_VERTICAL;
            // Fixed 10 px margins on each side keep the thumbnails apart.
            parm.leftMargin = 10;
            parm.rightMargin = 10;
            ll_signals.addView(img, parm);

            // The tag lets the click listener find which signal this thumbnail stands for.
            img.setTag(s);

            Picasso.with(getActivity())
                    .load("file:///android_asset/signal/" + s.imagen)
                    .resize(AppState.Screen_Height / 7, AppState.Screen_Height / 7)
                    .into(img);

            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This s shadows the loop variable; the tag, not the loop, decides which
                    // signal is shown.
                    SenalesDao s = (SenalesDao) v.getTag();
                    display(s);
                }
            });

        }
    }

}
