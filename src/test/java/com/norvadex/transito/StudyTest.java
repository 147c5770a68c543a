/*
 * Robolectric tests of the question study flow and of the database setup. The first test opens the
 * list of 215 questions, in which unseen rows are bold. It opens question 7, checks that its right
 * option is green, steps to 8, and returns to find rows 7 and 8 in the normal face while 9 stays
 * bold; it then checks that the seen flag is stored. The second test checks that after start the
 * database file exists, the Database_Init preference is set and no results are stored, and that a
 * saved change is kept across a fresh start.
 */
package com.norvadex.transito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvadex.transito.Dao.PreguntasDao;
import com.norvadex.transito.Repository.PreguntasRepository;
import com.norvadex.transito.Repository.ResultadosRepository;

import org.junit.Test;

import java.io.File;

public class StudyTest extends AppTest {

	/**
	 * Builds a fresh row for pos with no recycled view, so the row shows the adapter's data at the
	 * time of the call.
	 */
	private TextView row(ListView list, int pos, int id) {
		return (TextView) list.getAdapter().getView(pos, null, list).findViewById(id);
	}

	@Test
	public void listsEveryQuestionAndMarksAnOpenedOneAsSeen() throws Exception {
		start();
		click(R.id.img_aprender);
		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals("Estudia y Aprende", title());
		assertEquals(215, list.getAdapter().getCount());
		// Rows show 1-based numbers, so position 6 is question 7.
		assertEquals("7", row(list, 6, R.id.lb_number).getText().toString());
		assertEquals(Typeface.DEFAULT_BOLD, row(list, 6, R.id.lb_item).getTypeface());

		// Runs the list's item click listener as a tap would; idle() then lets the fragment change
		// happen.
		list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
		idle();
		assertTrue(shown() instanceof Answer);
		assertEquals("Pregunta 7 de 215", title());
		PreguntasDao seven = (PreguntasDao) list.getAdapter().getItem(6);
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.view_pager);
		View page = null;
		// The pager can hold more than one page, so the page whose question text matches question
		// 7 is searched for; if none matches, page stays null and the lookup below throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView question = (TextView) pager.getChildAt(i).findViewById(R.id.lb_answer);
			if (question.getText().toString().equals(seven.pregunta)) {
				page = pager.getChildAt(i);
			}
		}
		// respuesta is a letter, and its index in "abc" picks the option view: "b" gives 1 and
		// lb_optionB. Any other value gives -1 and an ArrayIndexOutOfBoundsException.
		TextView right = (TextView) page.findViewById(new int[] { R.id.lb_optionA, R.id.lb_optionB, R.id.lb_optionC }["abc".indexOf(seven.respuesta)]);
		assertEquals(activity.getResources().getColor(R.color.green_ok), right.getCurrentTextColor());

		click(R.id.img_next);
		assertEquals("Pregunta 8 de 215", title());

		click(AppState.img_back);
		list = (ListView) activity.findViewById(R.id.list);
		// The rows are rebuilt on return, so questions 7 and 8, both opened, now use the normal
		// face.
		assertEquals(Typeface.DEFAULT, row(list, 6, R.id.lb_item).getTypeface());
		assertEquals(Typeface.DEFAULT, row(list, 7, R.id.lb_item).getTypeface());
		assertEquals(Typeface.DEFAULT_BOLD, row(list, 8, R.id.lb_item).getTypeface());

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		assertEquals("Pregunta 1 de 215", title());
		// The flag is read back from the repository rather than the view, so this proves the visit
		// was saved to the database.
		assertEquals(1, PreguntasRepository.getInstance(activity).queryForEq("id", 1).get(0).vista);
	}

	@Test
	public void theFirstStartCopiesTheDatabaseOnceAndALaterStartKeepsWhatWasSaved() throws Exception {
		start();
		PreguntasRepository preguntas = PreguntasRepository.getInstance(activity);
		assertTrue(new File(AppState.db_path).isFile());
		assertTrue(AppState.preference.GetBoolean(iPreferences.Database_Init));
		assertEquals(215, preguntas.getAll().size());
		assertEquals(0, ResultadosRepository.getInstance(activity).getAll().size());
		PreguntasDao first = preguntas.getAll().get(0);
		first.vista = 1;
		preguntas.update(first);

		freshInstall(); // the process ends: a new start opens the same file, without copying
		start();
		assertEquals(1, PreguntasRepository.getInstance(activity).queryForEq("id", 1).get(0).vista);
	}
}
