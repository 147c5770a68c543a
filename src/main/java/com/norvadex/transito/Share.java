/*
 * Offers three ways to share the app. Two icons hand off to sharing methods on MainActivity, and
 * the third opens the system chooser with an email intent. onResume sets the header title and a
 * home icon that pops the back stack.
 */
package com.norvadex.transito;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Share extends Fragment {

    String Call;
    View main_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main_view = inflater.inflate(R.layout.share, container, false);
        ImageView img_fb = (ImageView) main_view.findViewById(R.id.img_fb);

        img_fb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast assumes the hosting activity is MainActivity; any other host makes it
                // throw ClassCastException.
                MainActivity act = (MainActivity) getActivity();
                act.share_facebook(getString(R.string.Diviertete_entrenate_aprendiendo_));
            }
        });

        ImageView img_tw = (ImageView) main_view.findViewById(R.id.img_tw);

        img_tw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity act = (MainActivity) getActivity();
                act.share_twitter();
            }
        });

        ImageView img_mail = (ImageView) main_view.findViewById(R.id.img_mail);

        img_mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The message/rfc822 type asks for apps that handle email, so the chooser lists
                // mail clients.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Auto Escuela");
                // The body is the share text followed directly by the app URL string, with no
                // separator added here.
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.Comparte_text_app) + getString(R.string.fb_app_url));
                // createChooser shows a picker each time, titled Enviar Email, instead of going
                // straight to a default app.
                startActivity(Intent.createChooser(emailIntent, "Enviar Email"));
            }

        });
        return main_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.setHeaderTitle(R.string.Compartir);

        AppState.setBackButton(R.drawable.home, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppState.fr_manager.popBackStack();
            }
        });
    }
}
