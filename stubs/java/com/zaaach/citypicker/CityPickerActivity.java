// Stand-in for CityPicker 1.x (com.zaaach, customised, not served): a searchable list of cities that returns the picked one with its area code.
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A search box over the cities, sorted by pinyin. A tap finishes with RESULT_OK, the city's name under
 * KEY_PICKED_CITY and the City under KEY_PICKED_CITY_BEAN.
 */
public class CityPickerActivity extends Activity {

    public static final String KEY_PICKED_CITY = "picked_city";
    public static final String KEY_PICKED_CITY_BEAN = "picked_city_bean";

    /** Municipalities, provincial capitals and a few large cities, with their area codes. */
    static final List<City> CITIES = new ArrayList<>(Arrays.asList(
            new City("北京", "beijing", "110100"), new City("天津", "tianjin", "120100"),
            new City("上海", "shanghai", "310100"), new City("重庆", "chongqing", "500100"),
            new City("石家庄", "shijiazhuang", "130100"), new City("太原", "taiyuan", "140100"),
            new City("呼和浩特", "huhehaote", "150100"), new City("沈阳", "shenyang", "210100"),
            new City("大连", "dalian", "210200"), new City("长春", "changchun", "220100"),
            new City("哈尔滨", "haerbin", "230100"), new City("南京", "nanjing", "320100"),
            new City("苏州", "suzhou", "320500"), new City("杭州", "hangzhou", "330100"),
            new City("宁波", "ningbo", "330200"), new City("合肥", "hefei", "340100"),
            new City("福州", "fuzhou", "350100"), new City("厦门", "xiamen", "350200"),
            new City("南昌", "nanchang", "360100"), new City("济南", "jinan", "370100"),
            new City("青岛", "qingdao", "370200"), new City("郑州", "zhengzhou", "410100"),
            new City("武汉", "wuhan", "420100"), new City("长沙", "changsha", "430100"),
            new City("广州", "guangzhou", "440100"), new City("深圳", "shenzhen", "440300"),
            new City("佛山", "foshan", "440600"), new City("东莞", "dongguan", "441900"),
            new City("南宁", "nanning", "450100"), new City("海口", "haikou", "460100"),
            new City("成都", "chengdu", "510100"), new City("贵阳", "guiyang", "520100"),
            new City("昆明", "kunming", "530100"), new City("拉萨", "lasa", "540100"),
            new City("西安", "xian", "610100"), new City("兰州", "lanzhou", "620100"),
            new City("西宁", "xining", "630100"), new City("银川", "yinchuan", "640100"),
            new City("乌鲁木齐", "wulumuqi", "650100")));

    static {
        Collections.sort(CITIES, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                return a.getPinyin().compareTo(b.getPinyin());
            }
        });
    }

    private final List<City> shown = new ArrayList<>(CITIES);
    private ArrayAdapter<City> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CityPicker 1.x reads its cities from a bundled database and also shows a located city,
        // hot cities and a letter index bar; this stub shows only a search box over a plain list
        // of a few dozen cities.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("输入城市名或拼音查询");
        search.setSingleLine(true);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        root.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setTitle("选择城市");

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(shown.get(position));
            }
        });
    }

    private void filter(String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (City city : CITIES) {
            if (key.isEmpty() || city.getName().contains(key) || city.getPinyin().startsWith(key)) shown.add(city);
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(City city) {
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city.getName());
        data.putExtra(KEY_PICKED_CITY_BEAN, city);
        setResult(RESULT_OK, data);
        finish();
    }
}
