/*
 * Runs one practice exam as a fragment. onCreateView draws 20 distinct random questions from the
 * repository. showQuestion then fills one reused layout per question, while the shared click_next
 * listener advances position until the last answer, when it hands the list and the elapsed seconds
 * to a TestResult fragment. The radio-button fields are reassigned on every showQuestion call, so
 * click_next always reads the buttons of the question on screen. Each answer is written into its
 * PreguntasDao as soon as a button is checked, so the list itself carries the answers on to
 * scoring.
 */
package com.norvadex.transito;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Repository.PreguntasRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Test extends Fragment implements BackButtonHandlerInterface {

	/**
	 * Layout for the current question; after the first question the same instance is refilled
	 * rather than inflated again.
	 */
	RelativeLayout main_view;
	ArrayList <PreguntasDao> preguntas_test;
	/**
	 * Index into preguntas_test of the question on screen, from 0 to size-1.
	 */
	int position=0;
	View.OnClickListener click_next;
	RadioButton rb_optionA, rb_optionB, rb_optionC;
	String Call;
	long StartTime = 0;

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// The stored counter goes up on every opening of the exam, including ones later abandoned.
		int t = AppState.preference.GetCountTest();	
		AppState.preference.SetCountTest(++t);

		PreguntasRepository rep = PreguntasRepository.getInstance(getActivity());
		List<PreguntasDao> preguntas = rep.getAll();
		StartTime = System.currentTimeMillis();
		this.preguntas_test = new ArrayList<PreguntasDao>();
		Random ran = new Random();
		// pick 20 distinct random questions
		int pos=0;
		for(int i=0;i<20;i++){
			// Indices come from 0 to 214, so getAll must return at least 215 questions. The
			// selected flag set below makes any repeat draw again, so the 20 picks are distinct.
			pos = ran.nextInt(215);
			while(preguntas.get(pos).selected){
				pos = ran.nextInt(215);
			}
			preguntas_test.add(preguntas.get(pos));
			preguntas.get(pos).selected=true;
		}

		AppState.setHeaderTitle(String.format(AppState.getString(R.string.Pregunta_de_), position+1, ""+preguntas_test.size()));
		AppState.setBackButton(R.drawable.home,new View.OnClickListener() {
			public void onClick(View v) {
				goBack();	
			}
		});

		click_next = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				boolean a = rb_optionA.isChecked();
				boolean b = rb_optionB.isChecked();
				boolean c = rb_optionC.isChecked();
				// Advancing needs one of the three options checked; otherwise only an alert is
				// shown and position stays put.
				if(!a && !b && !c){
					AppState.Show_Alert("", getString(R.string.Selecciones_una_opcion), "aceptar");
				}else{
					// With 20 questions, positions 0 to 17 step forward here. Position 18 steps to
					// 19 in the next branch and relabels the button, and a click at 19 ends the
					// exam.
					if (position<preguntas_test.size()-2){						
						position++;
						main_view = showQuestion(preguntas_test.get(position),main_view);
					}else if(position==preguntas_test.size()-2){
						position++;
						main_view = showQuestion(preguntas_test.get(position),main_view);
						Button btn_next = (Button)main_view.findViewById(R.id.btn_next);
						btn_next.setText(R.string.FINALIZAR);
					}else{	
						TestResult result = new TestResult();
						result.preguntas = preguntas_test;
						// Elapsed whole seconds, with the remainder dropped by integer division;
						// for example, 754321 ms gives 754.
						result.time = (System.currentTimeMillis() - StartTime)/1000;
						FragmentTransaction trans =  AppState.fr_manager.beginTransaction();						
						trans.replace(R.id.fragment_container , result);
						trans.addToBackStack("TestResult");
						trans.commit();	
					}
				}

			}
		};
		// Passing null makes showQuestion inflate the layout once; later calls pass main_view back
		// so it is reused.
		main_view = showQuestion(preguntas_test.get(position),null);

		return main_view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fills rl_answer, or a freshly inflated test layout when it is null, with pregunta and
	 * returns it; the caller must keep the returned view, since that is the one showing the
	 * question.
	 */
	public RelativeLayout showQuestion(final PreguntasDao pregunta,RelativeLayout rl_answer) {
		if(rl_answer==null) rl_answer = (RelativeLayout)AppState.InflateView(R.layout.test);
		TextView lb_answer=(TextView)rl_answer.findViewById(R.id.lb_answer);
		rb_optionA=(RadioButton)rl_answer.findViewById(R.id.rb_optionA);
		rb_optionB=(RadioButton)rl_answer.findViewById(R.id.rb_optionB);
		rb_optionC=(RadioButton)rl_answer.findViewById(R.id.rb_optionC);
		ImageView img_answer=(ImageView)rl_answer.findViewById(R.id.img_answer);
		Button btn_next = (Button)rl_answer.findViewById(R.id.btn_next);
		RadioGroup rg = (RadioGroup)rl_answer.findViewById(R.id.rg_options);
		// The group and each button are cleared before the new listeners are set. The listeners
		// still attached from the previous question get isChecked false and so leave that
		// question's stored answer untouched.
		rg.check(-1);
		rb_optionA.setChecked(false);
		rb_optionB.setChecked(false);
		rb_optionC.setChecked(false);

		lb_answer.setText(pregunta.pregunta);
		rb_optionA.setText("a) "+pregunta.inciso_a);
		rb_optionB.setText("b) "+pregunta.inciso_b);
		rb_optionC.setText("c) "+pregunta.inciso_c);

		// With no image, the view gets zero size but keeps its BELOW rule, so it takes no space
		// under the question text.
		if(pregunta.imagen==null || pregunta.imagen.length()==0){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
			params.addRule(RelativeLayout.BELOW, R.id.lb_answer);
			img_answer.setLayoutParams(params); 
		}else{
			// The image is a square 80% of the screen width; for example, 1080 px gives 864 by
			// 864.
			int size = (int) (AppState.Screen_Width*0.8);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size,size);
			params.addRule(RelativeLayout.BELOW, R.id.lb_answer);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
			params.setMargins(5, 5, 5, 5);
			img_answer.setLayoutParams(params); 
			AppState.image_loader.DisplayImage_Assets(pregunta.imagen, img_answer);
			img_answer.invalidate();

		}
		// This one listener is shared by all questions and reads the rb fields just reassigned
		// above.
		btn_next.setOnClickListener(click_next);

		// Each new listener replaces the previous one on its button and writes its letter into
		// this question, so the last option checked is the recorded answer.
		rb_optionA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				pregunta.selected_option = "a";				
			}
		});

		rb_optionB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				pregunta.selected_option = "b";
			}
		});

		rb_optionC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				pregunta.selected_option = "c";
			}
		});

		rl_answer.setTag(pregunta);

		AppState.setHeaderTitle(String.format(AppState.getString(R.string.Pregunta_de_), position+1, ""+preguntas_test.size()));
		return rl_answer;
	}

	/**
	 * Back during the exam asks for confirmation. Si discards the exam by popping back through the
	 * home entry, while No or cancelling leaves the exam running.
	 */
	@Override
	public void goBack() {
		AlertDialog.Builder confirm = new AlertDialog.Builder(AppState.activity);
		confirm.setMessage(R.string.Desea_abandonar_examen);
		confirm.setPositiveButton(R.string.Si, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Inclusive: also pops the "home" entry itself.
				AppState.fr_manager.popBackStack("home",FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});
		confirm.setCancelable(true);	
		confirm.setNegativeButton(R.string.No, null);
		confirm.show();					
	}
}
