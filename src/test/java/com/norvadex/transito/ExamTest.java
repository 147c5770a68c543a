/*
 * Tests of the exam flow end to end: the first free exam and its stored result, the pass mark, the
 * review of wrong answers, the wait shown before later exams without premium, the back key during
 * an exam and the scores list. Each test drives the screens through takeExam with a chosen number
 * of right answers. A test that needs another exam first buys premium through the store.
 */
package com.norvadex.transito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Dao.ResultadosDao;
import com.norvadex.transito.Repository.ResultadosRepository;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.List;

import appstore.AppStore;

public class ExamTest extends AppTest {

	private static String text(TextView view) {
		return view.getText().toString();
	}

	@org.junit.Test
	public void theFirstExamAsksTwentyDistinctQuestionsAndStoresItsResult() throws Exception {
		start();
		List<PreguntasDao> asked = takeExam(17);
		// Twenty distinct entries, judged by PreguntasDao equality, mean no question was asked
		// twice.
		assertEquals(20, new HashSet<PreguntasDao>(asked).size());
		assertEquals("APROBADO", text((TextView) activity.findViewById(R.id.lb_result)));
		assertEquals("Respuestas correctas: 17", text((TextView) activity.findViewById(R.id.lb_answer_ok)));
		assertEquals("Respuestas incorrectas: 3", text((TextView) activity.findViewById(R.id.lb_answer_fail)));
		// The exam takes no real time, so only the minutes are fixed.
		assertTrue(text((TextView) activity.findViewById(R.id.lb_time)).startsWith("Duración del examen: 0 min y "));
		// On a fresh install this is the only stored result.
		ResultadosDao stored = ResultadosRepository.getInstance(activity).getAll().get(0);
		assertEquals("17", stored.bien);
		assertEquals("3", stored.mal);

		// The system may re-create the screen (a configuration change): the result stays, stored once.
		activity = controller.recreate().get();
		// Runs the work posted by the re-created activity before its screen is read.
		idle();
		assertEquals("Respuestas correctas: 17", text((TextView) activity.findViewById(R.id.lb_answer_ok)));
		assertEquals("Respuestas incorrectas: 3", text((TextView) activity.findViewById(R.id.lb_answer_fail)));
		// One row after re-creation shows the result was not stored again.
		assertEquals(1, ResultadosRepository.getInstance(activity).getAll().size());
	}

	@org.junit.Test
	public void passMarkIsSixteenRightAnswers() throws Exception {
		start();
		// 15 right gives a fail in red and 16 right a pass, so the mark is 16 of 20.
		takeExam(15);
		TextView result = (TextView) activity.findViewById(R.id.lb_result);
		assertEquals("DESAPROBADO", text(result));
		assertEquals(activity.getResources().getColor(R.color.red), result.getCurrentTextColor());

		// A second exam without premium would open the waiting screen, so premium is bought first.
		buyPremium();
		activity.onBackPressed();
		idle();
		takeExam(16);
		assertEquals("APROBADO", text((TextView) activity.findViewById(R.id.lb_result)));
	}

	@org.junit.Test
	public void theReviewShowsOnePagePerWrongAnswer() throws Exception {
		start();
		List<PreguntasDao> asked = takeExam(18);
		click(R.id.btn_check);
		assertTrue(shown() instanceof Result);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		// 18 right leaves 2 wrong, one page each, and the title counts from the first page.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Respuestas (1/2)", title());
		HashSet<String> shownWrong = new HashSet<String>();
		// With two pages, a ViewPager keeps both as children under its default offscreen limit of
		// one.
		for (int i = 0; i < pager.getChildCount(); i++) {
			shownWrong.add(text((TextView) pager.getChildAt(i).findViewById(R.id.lb_answer)));
		}
		// takeExam answers the first 18 right, so the wrong ones are the questions at indices 18
		// and 19.
		assertEquals(new HashSet<String>(List.of(asked.get(18).pregunta, asked.get(19).pregunta)), shownWrong);
		activity = controller.recreate().get();
		idle();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());

		activity.onBackPressed();
		idle();
		assertTrue(shown() instanceof TestResult);

		buyPremium();
		activity.onBackPressed();
		idle();
		takeExam(20);
		click(R.id.btn_check);
		assertTrue(shown() instanceof TestResult);
		// With no wrong answer, the check shows this alert instead of opening the review.
		assertEquals("Se respondieron todas las preguntas correctamente. ", alertMessage());
	}

	/** Premium as the store sells it: the test makes the stand-in answer paid. */
	private void buyPremium() {
		AppStore.answerPaid(true);
		// pay() gets the store's paid answer through its purchase listener.
		activity.pay();
	}

	/** Takes the free first exam, then asks for another from Home. */
	private void openSecondExam() throws Exception {
		start();
		takeExam(20);
		activity.onBackPressed();
		idle();
		click(R.id.img_preguntas);
		click(R.id.btn_new_test);
	}

	@org.junit.Test
	public void laterExamsWaitWithoutPremiumAndTheStoreAnswersUnpaid() throws Exception {
		openSecondExam();
		assertTrue(shown() instanceof PayWait);
		assertEquals("15", text((TextView) activity.findViewById(R.id.lb_time)));
		click(R.id.btn_premium);
		// An unpaid answer leaves premium off both in memory and in the saved preference.
		assertFalse(AppState.Premium);
		assertFalse(AppState.preference.GetPremium());
		// waitFor advances the clock: about two seconds bring the count to 13, and the rest of the
		// countdown opens the exam.
		waitFor(3000, () -> text((TextView) activity.findViewById(R.id.lb_time)).equals("13"));
		waitFor(15000, () -> shown() instanceof Test);
		assertEquals("Pregunta 1 de 20", title());
	}

	@org.junit.Test
	public void aPaidPremiumOpensTheNextExamAtOnce() throws Exception {
		openSecondExam();
		// Set before the click, so the purchase started from the wait screen comes back paid.
		AppStore.answerPaid(true);
		click(R.id.btn_premium);
		assertTrue(AppState.Premium);
		assertTrue(AppState.preference.GetPremium());
		activity.onBackPressed();
		idle();
		assertTrue(shown() instanceof Home);
		// takeExam checks for question 1 right after the new-exam click, which shows no wait is
		// left once premium is bought.
		takeExam(20);
	}

	@org.junit.Test
	public void theBackKeyDuringAnExamAsksBeforeLeaving() throws Exception {
		start();
		click(R.id.img_preguntas);
		click(R.id.btn_new_test);
		activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("¿Desea abandonar el examen?", alertMessage());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(shown() instanceof Test);
		activity.onBackPressed();
		// Confirming leaves the exam for Home, whose header title is restored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown() instanceof Home);
		assertEquals("Auto Escuela", title());
	}

	@org.junit.Test
	public void scoresListEveryResultAndOpenTheReviewOfOneWithWrongAnswers() throws Exception {
		start();
		// Scores of 14 and 20 give one failed and one passed exam.
		takeExam(14);
		buyPremium();
		activity.onBackPressed();
		idle();
		takeExam(20);
		activity.onBackPressed();
		idle();
		click(R.id.img_score);
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is the 14-right exam, with 6 wrong.
		assertEquals("14", text((TextView) row.findViewById(R.id.lb_ok)));
		assertEquals("6", text((TextView) row.findViewById(R.id.lb_fail)));
		assertEquals("Exámenes: 2, aprobados: 1, desaprobados: 1", text((TextView) activity.findViewById(R.id.lb_score)));

		// A result with no wrong answers shows an alert and stays on the list.
		click(list.getAdapter().getView(1, null, list));
		assertEquals("Se respondieron todas las preguntas correctamente. ", alertMessage());
		assertTrue(shown() instanceof ScoreList);

		click(list.getAdapter().getView(0, null, list));
		assertTrue(shown() instanceof Result);
		// One review page for each of the 6 wrong answers.
		assertEquals(6, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
	}
}
