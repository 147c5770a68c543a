/*
 * Scores a finished exam, stores it once through ResultadosRepository, and shows pass or fail, the
 * counts and the duration, with buttons to review wrong answers and to share the outcome. The
 * inserted flag is saved in state along with ok, fail, time and resultados_id. It makes scoring
 * and storing happen on the first view creation only, so later re-creations reuse the saved counts
 * instead of reading preguntas again. Sharing builds one message from ok and fail for Facebook,
 * Twitter and email.
 */
package com.norvadex.transito;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Dao.ResultadosDao;
import com.norvadex.transito.Repository.ResultadosRepository;

import java.util.ArrayList;

/**
 * Scores the answered questions. preguntas and time must be set before the view is created; a
 * re-created fragment keeps its score through the saved state.
 */
public class TestResult extends Fragment implements BackButtonHandlerInterface {
	public ArrayList <PreguntasDao>preguntas;
	String Call;
	/**
	 * Correct and wrong counts; they start at zero and grow only in the first scoring pass.
	 */
	int ok=0,fail=0;
	View main_view;
	public long time = 0;
	public boolean inserted = false;
	/**
	 * Id of the stored result, handed to Result to review the wrong answers.
	 */
	int resultados_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState!=null){
			ok=savedInstanceState.getInt("ok");
			fail=savedInstanceState.getInt("fail");
			time=savedInstanceState.getLong("time");
			resultados_id=savedInstanceState.getInt("resultados_id");
			inserted=savedInstanceState.getBoolean("inserted");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ok", ok);
		outState.putInt("fail", fail);
		outState.putLong("time", time);
		outState.putInt("resultados_id", resultados_id);
		outState.putBoolean("inserted", inserted);
	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		main_view = inflater.inflate(R.layout.test_result, container, false);
		Button btn_check=(Button)main_view.findViewById(R.id.btn_check);

		btn_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Result re = new Result();
				// With no wrong answers there is nothing to review, so only a message is shown.
				if(fail==0){
					AppState.Show_Alert("", "Se respondieron todas las preguntas correctamente. ","aceptar");
				}else{
					re.resultados_id = resultados_id;
					FragmentTransaction trans =  AppState.fr_manager.beginTransaction();
					trans.replace(R.id.fragment_container , re);
					trans.addToBackStack("");
					trans.commit();
				}
			}
		});


		// Skipped once inserted is true, which keeps a re-created view from adding to ok and fail
		// again or storing a second row.
		if(!inserted){
			for(int i=0;i<preguntas.size();i++){		
				if(preguntas.get(i).isCorrect()) ok++;
				else fail++;
			}
			ResultadosRepository repository = ResultadosRepository.getInstance(getActivity());
			ResultadosDao resultados = new ResultadosDao();
			resultados.tiempo = ""+time;
			resultados.setResultados(preguntas);
			repository.create(resultados);
			// Read after create, taking the id the repository leaves on the object.
			resultados_id = resultados.id;
			this.inserted = true;
		}

		TextView lb_result=(TextView)main_view.findViewById(R.id.lb_result);
		TextView lb_answer_ok=(TextView)main_view.findViewById(R.id.lb_answer_ok);
		TextView lb_answer_fail=(TextView)main_view.findViewById(R.id.lb_answer_fail);
		TextView lb_time=(TextView)main_view.findViewById(R.id.lb_time);	

		// Passing needs at least 16 correct; for example, 15 right and 5 wrong shows DESAPROBADO
		// in red.
		if(ok<16){
			lb_result.setText(R.string.DESAPROBADO);
			lb_result.setTextColor(getResources().getColor(R.color.red));
		}else{
			lb_result.setText(R.string.APROBADO);
		}
		lb_answer_ok.setText(getString(R.string.Respuestas_Correctas_)+" "+ok);
		lb_answer_fail.setText(getString(R.string.Respuestas_Incorrectas_)+" "+fail);

		// Splits the seconds into minutes and seconds; for example, 754 gives 34 seg and
		// (754-34)/60 = 12 min.
		long seg = time%60;
		long min = (time-seg)/60;

		lb_time.setText(getString(R.string.Duracion_Examen)+" "+min+" min y "+seg+ " seg");


		ImageView img_fb = (ImageView)main_view.findViewById(R.id.img_fb);
		img_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity act = (MainActivity)getActivity();
				if(fail==0){
					act.share_facebook("Aprobé el examen teórico de conducción respondiendo las 20 preguntas bien.");
				}else{
					if(ok<16)
						act.share_facebook("Desaprobé el examan teórico de conducción respondiendo "+ok+" preguntas bien y "+fail+" mal. ");
					else
						act.share_facebook("Aprobé el examen teórico de conducción respondiendo "+ok+" preguntas bien y "+fail+" mal. ");
				}
			}
		});

		ImageView img_tw = (ImageView)main_view.findViewById(R.id.img_tw);
		img_tw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppState.twitterText=shareTest();
				MainActivity act = (MainActivity)getActivity();
				act.share_twitter();
			}
		});
		
		ImageView img_mail = (ImageView)main_view.findViewById(R.id.img_mail);
		img_mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				// The message/rfc822 type narrows the chooser to email apps.
				intent.setType("message/rfc822");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Auto Escuela");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, shareTest()+"\n\n"+getString(R.string.fb_app_url));
				startActivity(Intent.createChooser(intent, "Enviar Email"));
			}
		});

		return main_view;
	}
	
	/**
	 * Picks the text by outcome. A perfect score mentions all 20 answers; otherwise ok below 16
	 * gives the failing text with both counts, and 16 or more gives the passing one.
	 */
	private String shareTest(){
		String text;
		if(fail==0){
			text="Aprobé el examen teórico de conducción respondiendo las 20 preguntas bien.";
		}else{
			if(ok<16)
				text="Desaprobé el examan teórico de conducción respondiendo "+ok+" preguntas bien y "+fail+" mal. ";
			else
				text="Aprobé el examen teórico de conducción respondiendo "+ok+" preguntas bien y "+fail+" mal. ";
		}
		return text;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppState.setHeaderTitle(R.string.Respuestas);
		// The header back button pops the home entry as well, since the pop is inclusive.
		AppState.setBackButton(R.drawable.home,new View.OnClickListener() {
			public void onClick(View v) {
				AppState.fr_manager.popBackStack("home",FragmentManager.POP_BACK_STACK_INCLUSIVE);	
			}
		});
	}

	/**
	 * Two pops run in order: the first goes back to the home entry and leaves it on the stack,
	 * then one more pop removes it.
	 */
	@Override
	public void goBack() {
		AppState.fr_manager.popBackStack("home",0);	
		AppState.fr_manager.popBackStack();
	}
}
