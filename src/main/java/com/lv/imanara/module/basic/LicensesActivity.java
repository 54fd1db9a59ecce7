package com.lv.imanara.module.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dortalor.databinding.ContentLicensesBinding;
import com.dortalor.databinding.RowdataLicenseBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.AssetUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.fentevan.R;

/**
 * Lists the open-source libraries the app contains; tapping one opens LicensesDetailActivity.
 * Each library is one asset file under licenses/: its first line is the library name, the rest
 * is the licence notice.
 */
public class LicensesActivity extends MAActivity {

    private static final String TAG = "LicensesActivity";
    private static final String SCREEN_NAME = "OSSライセンス一覧";
    private static final String LICENSES_ASSET_DIR = "licenses";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_licenses);
        setToolbarTitleTextColor();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.licenses_title));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ContentLicensesBinding content = ContentLicensesBinding.bind(findViewById(R.id.licenses_base_layout));
        content.licensesBaseLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        content.licenseText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        content.licenseText.setText(getString(R.string.licenses_header));
        // The capture-guard switch only matters in test builds, so it is not shown here.
        content.radioDebug.setVisibility(View.GONE);

        List<String[]> licenses = loadLicenses();
        content.licensesListview.setAdapter(new ArrayAdapter<String[]>(this, 0, licenses) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                RowdataLicenseBinding row = convertView == null
                        ? RowdataLicenseBinding.inflate(getLayoutInflater(), parent, false)
                        : RowdataLicenseBinding.bind(convertView);
                row.licenseLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                row.licenseLabel.setText(getItem(position)[0]);
                return row.getRoot();
            }
        });
        content.licensesListview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LicensesDetailActivity.class);
            intent.putExtra(LicensesDetailActivity.EXTRA_LIBRARY_NAME, licenses.get(position)[0]);
            intent.putExtra(LicensesDetailActivity.EXTRA_LICENSE_TEXT, licenses.get(position)[1]);
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * {name, notice} of every licence file, in file-name order.
     */
    private List<String[]> loadLicenses() {
        List<String[]> licenses = new ArrayList<>();
        try {
            String[] files = getAssets().list(LICENSES_ASSET_DIR);
            Arrays.sort(files);
            for (String file : files) {
                String text = AssetUtil.getAssetsFile(this, LICENSES_ASSET_DIR + "/" + file).trim();
                int end = text.indexOf('\n');
                if (end > 0) {
                    licenses.add(new String[]{text.substring(0, end).trim(), text.substring(end + 1).trim()});
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "licence files unreadable: " + e);
        }
        return licenses;
    }
}
