/*
 * Shows a single numeric field for the discount of one line of the current document, chosen by the
 * line_index extra (0 if absent). On validation it stores the value, saves the document and
 * closes.
 */
package fr.zalritia.commons.activities.phone;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import fr.zalritia.airkitchen.R;
import fr.zalritia.commons.RCCommons;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMBDocLineStandard;

import java.math.BigDecimal;

public class PhoneAddRemiseActivity extends LMBPhoneActivity {

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        hideFooter();
        setHeaderOnBackArrow();
        // The line is cast to LMBDocLineStandard, so the caller must pass the index of a standard
        // line.
        LMBDocLineStandard line = (LMBDocLineStandard) DocHolder.getInstance().getCurrentDoc().getLines().get(getIntent().getIntExtra("line_index", 0));
        EditText edtRemise = new EditText(this);
        edtRemise.setId(R.id.edt_remise);
        edtRemise.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtRemise.setHint(line.getLib());
        // Example: a discount of 10.50 is shown as 10.5, and 0.00 is shown as 0.
        edtRemise.setText(line.getRemise().stripTrailingZeros().toPlainString());
        return RCCommons.column(this, edtRemise, createBtnValider(v -> {
            String saisie = edtRemise.getText().toString();
            // An empty field is stored as zero.
            line.setRemise(saisie.isEmpty() ? BigDecimal.ZERO : new BigDecimal(saisie));
            DocHolder.getInstance().doSaveOrUpdate();
            finish();
        }));
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.remise);
    }
}
