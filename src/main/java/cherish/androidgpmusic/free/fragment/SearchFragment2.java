/*
 * Runs a search screen: a text box with live suggestions above a child container that switches
 * between SearchMain (history) and SearchResult. Every text change toggles the clear button, and
 * an empty box returns to the history page. After a 400 ms pause the text is sent over OkHttp on
 * an io thread, and the returned suggestions fill the dropdown. IME search, a picked suggestion
 * and a history tap all go through startSearch, which may show an ad, hides the keyboard, saves
 * and logs the query, and then shows the results page. The isHistoryKeyClick flag stops text set
 * from code from fetching suggestions.
 */
package cherish.androidgpmusic.free.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.util.Constants;
import cherish.androidgpmusic.free.util.FirebaseUtil;
import cherish.androidgpmusic.free.util.SearchUtil;

import com.example.lib_ads.AdUtils;
import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Use the {@link SearchFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchFragment2 extends BaseFragment implements SearchMain.OnMainHistoryListener {

    SearchMain mMainFragment;
    /**
     * Read from the "search_key" argument in onCreate; stays null when no arguments were given.
     */
    String intent_key;
    SearchResult mSearchResult;

    ImageView mIvBack;
    AutoCompleteTextView mSearchEdit;
    ImageButton mBtnTextClean;

    Disposable editDisposable;
    /**
     * Set to true whenever code fills the box, and reset only in showMainPage. While it is true,
     * typed text does not fetch suggestions either, until the box is emptied while the fragment is
     * resumed.
     */
    boolean isHistoryKeyClick = false;

    public SearchFragment2() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param key Parameter 1.
     * @return A new instance of fragment SearchFragment2.
     */
    public static SearchFragment2 newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("search_key", key);
        SearchFragment2 fragment = new SearchFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            intent_key = getArguments().getString("search_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_fragment2, container, false);
        mSearchEdit = view.findViewById(R.id.search_edit);
        mBtnTextClean = view.findViewById(R.id.search_clean);
        mIvBack = view.findViewById(R.id.iv_back);
//      清空输入框
        mBtnTextClean.setOnClickListener(v -> mSearchEdit.setText(""));

        // The text stream subscribes before the setText below. Its first emission is the current
        // empty text, which reaches showMainPage, but that returns early because the fragment is
        // not resumed yet.
        initSearchEdit();
        initView();
        // isHistoryKeyClick is set before setText. This stops the resulting text change from
        // fetching suggestions once the debounce fires. A recreated view keeps the search that its
        // restored text and pages show, so the key is searched only the first time.
        if (!TextUtils.isEmpty(intent_key)) {
            isHistoryKeyClick = true;
            mSearchEdit.setText(intent_key);
            mSearchEdit.setSelection(intent_key.length());
            if (savedInstanceState == null) {
                startSearch(intent_key);
            }
        }

        mIvBack.setOnClickListener(v -> onViewClicked());
        return view;
    }

    private void initView() {

        FragmentManager fm = getChildFragmentManager();
        // After recreation the child manager restores the old page into the container, so nothing
        // is added and mMainFragment stays null.
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
//        我们这里第一次载入时进入主搜索界面，所需要做的就是判空，防止重复添加Fragment时产生重影的Bug
        if (fragment == null) {
            mMainFragment = SearchMain.newInstance();
            fm.beginTransaction().add(R.id.fragment_container, mMainFragment).commit();
        }
    }

    private void initSearchEdit() {
        // Makes the suggestion dropdown as wide as the screen in pixels.
        mSearchEdit.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        mSearchEdit.setOnItemClickListener((parent, itemView, position, id) -> {
            // The picked suggestion's text becomes the query.
            String text = parent.getAdapter().getItem(position).toString();
            startSearch(text);
        });
        mSearchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the IME search action is handled; other actions return false so the default
            // handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (mSearchEdit.isPopupShowing()) {
                    mSearchEdit.dismissDropDown();
                }
                String text = textView.getText().toString();
                startSearch(text);
                return true;
            }
            return false;
        });
        // The pipeline has two stages. Per-keystroke UI work runs before the debounce, and the
        // network lookup runs only after it.
        editDisposable = RxTextView.textChanges(mSearchEdit)
                .map(CharSequence::toString)
                .doOnNext(text -> {
                    if (TextUtils.isEmpty(text)) {
                        mBtnTextClean.setVisibility(View.INVISIBLE);
                        showMainPage();
                    } else {
                        mBtnTextClean.setVisibility(View.VISIBLE);
                    }
                })
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    if (!isHistoryKeyClick && !TextUtils.isEmpty(text)) {
                        showAutoTextResult(text);
                    }
                }, Throwable::printStackTrace);
    }

    private void showAutoTextResult(String text) {

        Single
                .just(text)
                .doOnSuccess(t -> {
                    String[] noSearch = {};
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                            android.R.layout.simple_dropdown_item_1line, noSearch);
                    mSearchEdit.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                })
                .observeOn(Schedulers.io())
                .map(t -> {
                    // The query is URL-encoded as UTF-8, so "a b" becomes "a+b" before it is
                    // appended to the suggestion URL.
                    String url = Constants.SEARCH_SUGGEST + URLEncoder.encode(text, "UTF-8") + "&jsonp=window.google.ac.h";
                    OkHttpClient client = new OkHttpClient();
                    Response response = client
                            .newCall(new Request.Builder().url(url).build())
                            .execute();
                    if (response.isSuccessful()) {
                        String res = response.body().string();
                        // SearchUtil turns the response body into a list, which is then copied
                        // into an array for ArrayAdapter.
                        return SearchUtil.getSearchResultList(res).toArray(new String[0]);
                    } else {
                        response.close();
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res != null) {
                        // Any exception while building or setting the adapter is dropped, leaving
                        // the dropdown empty.
                        try {
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                                    android.R.layout.simple_dropdown_item_1line, res);
                            mSearchEdit.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                }, Throwable::printStackTrace);

    }

    @Override
    public void onHistoryKeyClick(String key) {
        // Set before setText so the text change it causes does not fetch suggestions for the
        // history key.
        isHistoryKeyClick = true;
        mSearchEdit.setText(key);
        mSearchEdit.setSelection(key.length());
        startSearch(key);
    }

    private void hideSoftKeyboard() {
        try {
            // Wrapped in try because getActivity() can be null when the fragment is detached.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSearch(String text) {
        if (AdUtils.INSTANCE.getRandomBoolean(50)) {
            AdmobInterstitialSingleton.Companion.getInstance(getActivity(), new AdmobListener() {
                @Override
                public void success() {

                }

                @Override
                public void failed() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdClicked() {

                }
            }).showInterstitialNow();
        }
        hideSoftKeyboard();
        // Saved before the results page replaces the history page, so the query appears in
        // SearchMain's list the next time SearchMain builds its view.
        DBHelper.saveSearchRecord(text);
        FirebaseUtil.addSearchEvent(text);
        showResultPage(text);
    }

    private void showResultPage(String text) {
        FragmentManager fm = getChildFragmentManager();
        // Each search builds a new SearchResult and replaces whatever the container holds, with no
        // back stack entry.
        mSearchResult =  SearchResult.newInstance(text);
        fm.beginTransaction().replace(R.id.fragment_container, mSearchResult).commit();
    }

    private void showMainPage() {
        // Skips the transaction when not resumed, for example during onCreateView or after state
        // is saved, when a commit can throw IllegalStateException.
        if (!isResumed()) {
            return;
        }
        // Keeps an already visible history page instead of recreating it each time the box is
        // empty.
        if (mMainFragment != null && mMainFragment.isVisible()) {
            return;
        }
        isHistoryKeyClick = false;
        FragmentManager fm = getChildFragmentManager();
        mMainFragment = SearchMain.newInstance();
        fm.beginTransaction().replace(R.id.fragment_container, mMainFragment).commit();
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onDestroy() {
        // Disposing ends the text stream, including any debounced emission that is still pending.
        editDisposable.dispose();
        super.onDestroy();
    }

    public void onViewClicked() {
        if (isVisible()) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // A non-empty box is cleared and the back press consumed; clearing emits empty text, which
        // switches back to the history page.
        Editable editable = mSearchEdit.getEditableText();
        String text = editable.toString();
        if (!TextUtils.isEmpty(text)) {
            mSearchEdit.setText("");
            return true;
        }
        return super.onBackPressed();
    }
}
