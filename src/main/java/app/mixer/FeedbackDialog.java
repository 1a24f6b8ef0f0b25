/*
 * Shows a feedback form with a text box and two actions. The submit label turns black while the
 * box has text and white while it is empty. "Not now" closes the dialog. Submit refuses empty text
 * with a toast; otherwise it thanks the user and closes. The views are looked up in onCreate,
 * which runs when the dialog is first shown, and the listeners rely on those fields being set.
 */
package app.mixer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynevex.musicplayer.remixsong.R;

public class FeedbackDialog extends Dialog {
    public EditText comment;
    public Context context;
    public AppPrefs prefs;
    public TextView txtNotNow;
    public TextView txtSubmit;

    public FeedbackDialog(Context dialogContext) {
        super(dialogContext);
        this.context = dialogContext;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_feedback);
        // Replaces the default dialog window background with the tr color resource.
        getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.tr)));
        this.prefs = new AppPrefs(this.context);
        this.txtNotNow = (TextView) findViewById(R.id.txt_notnow);
        this.txtSubmit = (TextView) findViewById(R.id.txt_submit);
        // These fields are null until onCreate runs, so nothing may touch them before show().
        this.comment = (EditText) findViewById(R.id.edit_views);
        this.comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int replacedLength, int insertedLength) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int replacedLength, int insertedLength) {
                TextView textView = FeedbackDialog.this.txtSubmit;
                Resources resources = FeedbackDialog.this.getContext().getResources();
                // Runs on every edit, so clearing the box back to zero length turns the label
                // white again at once.
                textView.setTextColor(resources.getColor(charSequence.length() == 0 ? R.color.white : R.color.black));
            }
        });
        this.txtNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackDialog.this.dismiss();
            }
        });
        this.txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks only the raw length, so text made only of spaces counts as a comment and
                // passes.
                if (FeedbackDialog.this.comment.getText().length() == 0) {
                    Toast.makeText(FeedbackDialog.this.getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(FeedbackDialog.this.getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                // Reached only for non-empty text; the empty case returned above after its toast.
                FeedbackDialog.this.dismiss();
            }
        });
    }
}
