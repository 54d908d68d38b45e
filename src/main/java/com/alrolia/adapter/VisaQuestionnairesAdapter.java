/*
 * Binds a list of QuestionsInfo items to list rows that show a question, Yes/No buttons, an answer
 * indicator and an optional detail text. getView reuses row views through a holder kept as the
 * view's tag, clears the indicator and detail, then fills them from the item at that position. Yes
 * and No clicks write "1" or "0" into the item's answer and redraw the list. Yes on answer type 2
 * or 6, and a tap on a type-2 detail, open a QuestionAnswerDialog with the question, the current
 * detail and the row position. The context is cast to Activity for image lookup and dialogs, so it
 * must be an Activity.
 */
package com.alrolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrolia.R;
import com.alrolia.embassy.visasection.QuestionAnswerDialog;
import com.alrolia.helper.FunctionHelper;
import com.alrolia.model.QuestionsInfo;

import java.util.ArrayList;

/**
 * The superclass constructor gets no list, so getCount and getView read only from data.
 */
public class VisaQuestionnairesAdapter extends ArrayAdapter<QuestionsInfo> {

    /**
     * Items indexed by row position; it is the caller's list, replaced by the constructor and
     * updateAdapter.
     */
    ArrayList<QuestionsInfo> data = new ArrayList<QuestionsInfo>();

    private LayoutInflater inflater = null;
    /**
     * Overwritten on every getView call; click handlers read the holder from the clicked view's
     * tag instead, so each handler acts on its own row.
     */
    RegardingTypeHolder holder;
    Context context;

    public VisaQuestionnairesAdapter(Context activity, int textViewResourceId, ArrayList<QuestionsInfo> list) {
        super(activity, textViewResourceId);
        context = activity;
        data = list;
        // Each adapter keeps its own inflater, taken from its own context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference; the list redraws only after notifyDataSetChanged, which the click
     * handlers call right after this.
     */
    public void updateAdapter(ArrayList<QuestionsInfo> _data) {
        this.data = _data;
    }

    @Override
    public int getCount() {
        // Row count comes from data rather than the superclass storage, so it matches the list
        // given to this adapter.
        return data.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            // A new row is built only when there is no recycled view; its child views are looked
            // up once and cached in the holder.
            vi = inflater.inflate(R.layout.row_visaquestionnaires, null);
            holder = new RegardingTypeHolder();

            holder.questionnairesQuestion = (TextView) vi.findViewById(R.id.questionnairesQuestion);
            holder.btnQuestionAnsNo=(Button)vi.findViewById(R.id.btnQuestionAnsNo);
            holder.btnQuestionAnsYes=(Button)vi.findViewById(R.id.btnQuestionAnsYes);
            holder.iVAnsIndicator=(ImageView)vi.findViewById(R.id.iVAnsIndicator);
            holder.tVAnsIndicator=(TextView)vi.findViewById(R.id.tVAnsIndicator);
            holder.questionnairesAnswer=(TextView)vi.findViewById(R.id.questionnairesAnswer);
            vi.setTag(holder);
        } else {
            holder = (RegardingTypeHolder) vi.getTag();
        }
        // Recycled rows keep the previous item's indicator and detail state, so these are cleared
        // first; otherwise an unanswered row could show another row's answer.
        holder.iVAnsIndicator.setVisibility(View.GONE);
        holder.questionnairesAnswer.setVisibility(View.GONE);
        holder.tVAnsIndicator.setText("");

        final QuestionsInfo info = data.get(position);

        // Refreshed on every bind so a recycled row's buttons update the item now shown, not the
        // one shown when the row was first inflated.
        holder.position = position;

        if (info.getQuestion() != null) {
            holder.questionnairesQuestion.setText(info.getQuestion());
        } else {
            holder.questionnairesQuestion.setText("");
        }
        // The answer is parsed as an integer: "1" gives "Y" with a green circle, "0" gives "N"
        // with a red one. Any other number leaves the indicator visible with empty text, and a
        // non-numeric answer throws NumberFormatException.
        if(info.getAns()!=null){
            holder.iVAnsIndicator.setVisibility(View.VISIBLE);
            if(Integer.parseInt(info.getAns())==1){
                holder.tVAnsIndicator.setText("Y");
                Drawable drawable = FunctionHelper.getImage("circle_green", (Activity) context);
                if (drawable != null) holder.iVAnsIndicator.setImageDrawable(drawable);

            }else if(Integer.parseInt(info.getAns())==0){
                holder.tVAnsIndicator.setText("N");
                Drawable drawable = FunctionHelper.getImage("circle_red", (Activity) context);
                if (drawable != null) holder.iVAnsIndicator.setImageDrawable(drawable);

            }
        }
        // The detail line appears only for answer type 2 with a non-null detail; any other type
        // hides it, and a null type leaves it hidden from the reset above.
        if(info.getAnswerType()!=null){
            if(Integer.parseInt(info.getAnswerType())==2){
                if(info.getAddDetail()!=null){
                    holder.questionnairesAnswer.setVisibility(View.VISIBLE);
                    if(info.getAddDetail().length()>0){
                        holder.questionnairesAnswer.setText(info.getAddDetail());
                    }else{
                        holder.questionnairesAnswer.setText("");
                    }
                }
            }else{
                holder.questionnairesAnswer.setVisibility(View.GONE);
            }
        }

        // Each clickable view carries the holder as its tag so its listener can find the row's
        // views and position.
        holder.btnQuestionAnsNo.setTag(holder);
        // Sets the answer to "0" and updates the indicator at once, then notifies so getView
        // redraws the row from the stored answer.
        holder.btnQuestionAnsNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegardingTypeHolder holder = (RegardingTypeHolder)v.getTag();
                holder.tVAnsIndicator.setText("N");
                data.get(holder.position).setAns("0");
                holder.iVAnsIndicator.setVisibility(View.VISIBLE);
                Drawable drawable = FunctionHelper.getImage("circle_red", (Activity) context);
                if (drawable != null) holder.iVAnsIndicator.setImageDrawable(drawable);
                updateAdapter(data);
                notifyDataSetChanged();

            }
        });

        holder.btnQuestionAnsYes.setTag(holder);
        // Sets the answer to "1"; for type 2 it then opens the dialog with the item's own question
        // and detail, and for type 6 with the sub-question's, but only when a sub-question exists.
        holder.btnQuestionAnsYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegardingTypeHolder holder = (RegardingTypeHolder)v.getTag();
                holder.tVAnsIndicator.setText("Y");
                data.get(holder.position).setAns("1");
                holder.iVAnsIndicator.setVisibility(View.VISIBLE);
                Drawable drawable = FunctionHelper.getImage("circle_green", (Activity) context);
                if (drawable != null) holder.iVAnsIndicator.setImageDrawable(drawable);

                if(info.getAnswerType()!=null){
                    if(Integer.parseInt(info.getAnswerType())==2){
                        String question="";
                        if(info.getQuestion()!=null){
                            question=info.getQuestion();
                        }
                        String answer="";
                        if(info.getAddDetail()!=null){
                            answer=info.getAddDetail();
                        }
                        QuestionAnswerDialog questionAnswerDialog = new QuestionAnswerDialog(context,
                                (Activity) context,question,answer,holder.position,R.style.DialogSlideAnim);
                        // The dialog is made non-cancelable, so it cannot be dismissed with the
                        // back button or an outside tap and must close through its own controls.
                        questionAnswerDialog.setCancelable(false);
                        questionAnswerDialog.show();

                    }else if(Integer.parseInt(info.getAnswerType())==6){
                        if(info.getSubQDetail()!=null){
                            String question="";
                            if(info.getSubQDetail().getQuestion()!=null){
                                question=info.getSubQDetail().getQuestion();
                            }
                            String answer="";
                            if(info.getSubQDetail().getAddDetail()!=null){
                                answer=info.getSubQDetail().getAddDetail();
                            }
                            QuestionAnswerDialog questionAnswerDialog = new QuestionAnswerDialog(context,
                                    (Activity) context,question,answer,holder.position,R.style.DialogSlideAnim);
                            questionAnswerDialog.setCancelable(false);
                            questionAnswerDialog.show();
                        }
                    }else{
                        Integer.parseInt(info.getAnswerType());
                    }
                }

                updateAdapter(data);
                notifyDataSetChanged();

            }
        });

        holder.questionnairesAnswer.setTag(holder);
        // Tapping the detail text of a type-2 item reopens the same dialog with the item's current
        // question and detail.
        holder.questionnairesAnswer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegardingTypeHolder holder = (RegardingTypeHolder)v.getTag();
                if(info.getAnswerType()!=null){
                    if(Integer.parseInt(info.getAnswerType())==2){
                        String question="";
                        if(info.getQuestion()!=null){
                            question=info.getQuestion();
                        }
                        String answer="";
                        if(info.getAddDetail()!=null){
                            answer=info.getAddDetail();
                        }

                        QuestionAnswerDialog questionAnswerDialog = new QuestionAnswerDialog(context,
                                (Activity) context,question,answer,holder.position,R.style.DialogSlideAnim);
                        questionAnswerDialog.setCancelable(false);
                        questionAnswerDialog.show();

                    }
                }

            }
        });
        return vi;


    }



    /**
     * Caches one row's child views so rebinding skips findViewById; position is the only field
     * rewritten on every bind.
     */
    static class RegardingTypeHolder {
        private TextView questionnairesQuestion;
        private TextView questionnairesAnswer;
        private Button btnQuestionAnsNo;
        private Button btnQuestionAnsYes;
        private ImageView iVAnsIndicator;
        private TextView tVAnsIndicator;
        int position;


    }

    void sunQuestion(){

    }

}
