/*
 * Edits an airline filter for aircraft. The caller passes a ModelAreaSettingAirline as JSON, and
 * the screen shows an include / not-include pair and a text field of space-separated airline
 * codes. When the user leaves through the system back key or the title back button, whenExit turns
 * the screen state back into the model and sets it, again as JSON, as the RESULT_OK data. The
 * include and not-include buttons are kept as opposites, so only btnInclude is read when saving.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingAirline;
import com.zenverio.goms.kmg.util.InstanceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞机的航空公司
 *
 */
public class ActivityAreaSettingAirline extends ActivityBase implements View.OnClickListener {

    private RelativeLayout layoutInclude,layoutNotInclude;
    private ImageButton btnInclude,btnNotInclude;
    private EditText etFlightCompanyCode;

    private ModelAreaSettingAirline mSettingAirline;


    /**
     * The option string is the JSON the screen starts from; whenExit returns the edited model
     * under the same "json" key.
     */
    public static Intent getIntent(Context mContext,String option) {
        Intent intent = new Intent(mContext,ActivityAreaSettingAirline.class);
        intent.putExtra("json",option);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_setting_company);
        initView();
    }


    private void initView(){

        ((TextView)findViewById(R.id.title_name)).setText(getString(R.string.airline));

       layoutInclude = (RelativeLayout) findViewById(R.id.include);
        ((TextView)layoutInclude.findViewById(R.id.tv_key)).setText(getString(R.string.include_flight_company));
        btnInclude = (ImageButton) layoutInclude.findViewById(R.id.btn_select);
        layoutInclude.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);

        layoutNotInclude = (RelativeLayout) findViewById(R.id.not_include);
        ((TextView)layoutNotInclude.findViewById(R.id.tv_key)).setText(getString(R.string.not_include_flight_commpay));
        btnNotInclude = (ImageButton) layoutNotInclude.findViewById(R.id.btn_select);
        layoutNotInclude.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);

        etFlightCompanyCode = (EditText) findViewById(R.id.et_flight_company_code);

        layoutInclude.setOnClickListener(this);
        layoutNotInclude.setOnClickListener(this);

        String option = getIntent().getStringExtra("json");
        mSettingAirline = InstanceHolder.getInstance().fromJson(option, ModelAreaSettingAirline.class);


        // When the JSON yields no model, start from an empty one set to include.
        if(mSettingAirline == null){
            mSettingAirline = new ModelAreaSettingAirline();
            mSettingAirline.setContain(true);
        }
        btnInclude.setSelected(mSettingAirline.isContain());
        btnNotInclude.setSelected(!mSettingAirline.isContain());
        if(mSettingAirline.getAirlines() != null && mSettingAirline.getAirlines().size() > 0){
            // Codes are shown with one space after each, e.g. [CA, MU] becomes "CA MU "; when
            // split again in whenExit the trailing space adds no extra code.
            StringBuffer mSb = new StringBuffer();
            for (String airlineCode : mSettingAirline.getAirlines()) {
                mSb.append(airlineCode + " ");
            }
            etFlightCompanyCode.setText(mSb.toString());
        }


    }

    private void whenExit(){

        mSettingAirline.setContain(btnInclude.isSelected());

        String orginal = etFlightCompanyCode.getText().toString();
        String trimmed = orginal.trim();
        String mOption = "";
        // Blank or whitespace-only input clears the filter: an empty value and no airline list.
        if(TextUtils.isEmpty(orginal) || TextUtils.isEmpty(trimmed)){
            mSettingAirline.setValue(mOption);
            mSettingAirline.setAirlines(null);
        }else{
         // 输入框有数据（忽略了原始数据中没有文字但有空格的情况）
         // 是"包含"
            if(btnInclude.isSelected()){
                // The value is the include or exclude label followed by the text exactly as typed,
                // spaces included.
                mOption = getString(R.string.contain)+orginal;
            }else{
                mOption = getString(R.string.not_contain)+orginal;
            }
            mSettingAirline.setValue(mOption);
            // Only the space character separates codes, and empty pieces are skipped, e.g. "  CA
            // MU" yields [CA, MU].
            String[] codes = orginal.split(" ");
            if(codes != null && codes.length > 0){
                List<String> airLines = new ArrayList<>();
                for (int i = 0; i < codes.length; i++) {
                    if(!TextUtils.isEmpty(codes[i])){
                        airLines.add(codes[i]);
                    }
                }
                mSettingAirline.setAirlines(airLines);
            }

        }
        // Runs before the activity finishes, so the result is set in time to be delivered to the
        // caller.
        setResult(RESULT_OK,new Intent().putExtra("json",InstanceHolder.getInstance().toJson(mSettingAirline)));
    }


    @Override
    public void onClick(View view) {
        // Either row flips both buttons; because initView sets them to opposite states, they stay
        // opposite. Other views return early and skip the shared toggle below.
        if(view == layoutInclude){
            btnInclude.setSelected(!btnInclude.isSelected());
        }else if(view == layoutNotInclude){
            btnInclude.setSelected(!btnInclude.isSelected());
        }else{
            return;
        }
        btnNotInclude.setSelected(!btnNotInclude.isSelected());
    }

    @Override
    public void onBackPressed() {
        // Saves before the base class handles back, so the result carries the edited setting.
        whenExit();
        super.onBackPressed();
    }

    @Override
    public void onBack(View v) {
        whenExit();
        super.onBack(v);
    }
}
