/*
 * RecyclerView adapter that shows FAQ entries as collapsible question-and-answer rows. Each bind
 * fills the text, collapses the answer and attaches three listeners that share this adapter and
 * the row's holder. The icon and the question row both call toggleAnswer, and the answer text
 * opens the dialer when it is a phone number. The open or closed state lives only in the answer
 * view's visibility.
 */
package app.faq2;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.faq.FaqItem;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter {

    public List<FaqItem> faqItems;

    public Context context;

    public FaqAdapter (List<FaqItem> faqItems, Context context) {
        this.faqItems = faqItems;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are inflated without attaching to the parent so that RecyclerView can add them
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.faq_recycler_row, viewGroup, false);
        return new FaqViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FaqViewHolder h = (FaqViewHolder) holder;
        FaqItem item = faqItems.get(position);
        h.question.setText(item.faqQuestion);
        h.answer.setText(item.faqAnswer);
        // Each bind resets the row to closed with a plus icon, because a recycled holder may still
        // show the answer it had opened for an earlier item.
        h.answerLayout.setVisibility(View.GONE);
        h.expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus));
        // The listeners capture the holder, not the position, so they always act on whatever item
        // the row currently shows.
        h.expandIcon.setOnClickListener(new FaqExpandClickListener(this, h));
        h.questionLayout.setOnClickListener(new FaqQuestionClickListener(this, h));
        h.answer.setOnClickListener(new PhoneDialClickListener(this, h));
    }

    /**
     * Reads the answer's current visibility and flips it: VISIBLE becomes GONE with a plus icon,
     * and any other state, INVISIBLE included, becomes VISIBLE with a minus icon.
     */
    public static void toggleAnswer(FaqAdapter adapter, FaqViewHolder holder) {
        if (holder.answerLayout.getVisibility() == View.VISIBLE) {
            holder.answerLayout.setVisibility(View.GONE);
            holder.expandIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_plus));
        } else {
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_minus));
        }
    }

    @Override
    public int getItemCount() {
        return faqItems.size();
    }

    public static class FaqViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout answerLayout;
        public RelativeLayout questionLayout;
        public CustomFontTextView question;
        public CustomFontTextView answer;
        public ImageView expandIcon;

        public FaqViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.txt_question);
            answer = itemView.findViewById(R.id.txt_answer);
            answerLayout = itemView.findViewById(R.id.relative_answer);
            questionLayout = itemView.findViewById(R.id.relative_question);
            expandIcon = itemView.findViewById(R.id.img_expand);
        }
    }
}
