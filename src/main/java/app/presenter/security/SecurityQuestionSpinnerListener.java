/*
 * Copies the spinner's current choice into the question fragment, storing both the chosen
 * question's id and its position.
 */
package app.presenter.security;

import android.view.View;
import android.widget.AdapterView;

import com.dralelix.wakanda.ui.security.security_question.SecurityQuestionFragment;

public class SecurityQuestionSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final SecurityQuestionFragment fragment;

    public SecurityQuestionSpinnerListener(SecurityQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.questions directly, so the spinner's items must be in the same
        // order as that list.
        fragment.questionId = fragment.questions.get(position).id;
        fragment.questionPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
