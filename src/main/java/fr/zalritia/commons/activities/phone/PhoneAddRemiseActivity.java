package fr.zalritia.commons.activities.phone;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.zalritia.airkitchen.R;
import fr.zalritia.airkitchen.activities.phone.AKPEditOrCreateArticle;
import fr.zalritia.core.holder.DocHolder;
import fr.zalritia.core.model.document.LMBDocLineStandard;
import fr.zalritia.core.model.document.LMDocument;

import java.math.BigDecimal;

/**
 * The discount, in percent, of the current document's line at the extra "line_index".
 */
public class PhoneAddRemiseActivity extends LMBPhoneActivity {

    @Override
    protected View getContentLayout(LayoutInflater inflater, ViewGroup contentLayout) {
        hideFooter();
        setHeaderOnBackArrow();
        LMDocument doc = DocHolder.getInstance().getCurrentDoc();
        LMBDocLineStandard line = (LMBDocLineStandard) doc.getLines().get(getIntent().getIntExtra("line_index", 0));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView lib = new TextView(this);
        lib.setText(line.getLib());
        EditText edtRemise = new EditText(this);
        edtRemise.setId(R.id.edt_remise);
        edtRemise.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtRemise.setHint(R.string.remise_pourcent);
        edtRemise.setText(line.getRemise().stripTrailingZeros().toPlainString());
        Button valider = new Button(this);
        valider.setId(R.id.btn_valider);
        valider.setText(R.string.valider);
        valider.setOnClickListener(v -> {
            String saisie = edtRemise.getText().toString().replace(',', '.');
            line.setRemise(saisie.isEmpty() ? BigDecimal.ZERO : new BigDecimal(saisie));
            doc.doSaveOrUpdate(false);
            finish();
        });
        layout.addView(lib);
        layout.addView(edtRemise);
        layout.addView(valider);
        return layout;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.remise);
    }

    @Override
    protected Class getClassEditOrCreateArticle() {
        return AKPEditOrCreateArticle.class;
    }
}
