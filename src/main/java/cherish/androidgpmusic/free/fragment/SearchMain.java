/*
 * Shows the saved search history in a RecyclerView whose first row is a header and whose other
 * rows are records read from DBHelper in reverse order. Tapping a record or a tag in the header's
 * flow layout passes the key to the parent fragment through OnMainHistoryListener. The parent is
 * cast to that interface in onAttach, so it must implement it. Deleting one record or clearing all
 * of them updates the database first, then the shared list, and then refreshes the adapter.
 */
package cherish.androidgpmusic.free.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.SearchRecord;
import cherish.androidgpmusic.free.view.NewFlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchMain extends Fragment {

    /**
     * Implemented by the parent fragment, which runs the search for the tapped key.
     */
    public interface OnMainHistoryListener {
        /*
          点击历史记录跳入搜索结果界面
         */
        void onHistoryKeyClick(String key);
    }

    private OnMainHistoryListener mListener;
    private RecordAdapter mRecordAdapter;
    /**
     * Holds the key of the record tapped most recently.
     */
    private String mQueryKey;

    RecyclerView mRvContent;

    /**
     * Shared by the adapter and both holders, and changed in place when records are deleted or
     * cleared.
     */
    List<SearchRecord> mSearchRecords;

    public SearchMain() {
    }

    public static SearchMain newInstance() {
        return new SearchMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_before, container, false);
        mRvContent = view.findViewById(R.id.rv_content);
        initView();
        return view;
    }

    private void initView() {
        // Queried each time the view is built; the reversal flips DBHelper's order, so [a, b, c]
        // is shown as c, b, a.
        mSearchRecords = DBHelper.getAllSearchRecords();
        Collections.reverse(mSearchRecords);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecordAdapter = new RecordAdapter();

        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(mRecordAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            // Throws ClassCastException if the parent does not implement the listener; with no
            // parent the listener stays null.
            mListener = (OnMainHistoryListener) fragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int HEADER_TYPE = 1;
        private int NORMAL_TYPE = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_TYPE) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_header,
                        parent, false);
                return new HeaderViewHolder(v);
            }
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_record_item,
                    parent, false);
            return new RecordViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 is always the header, and record i sits at adapter position i + 1; with 3
            // records there are 4 items, and position 2 shows record index 1.
            if (position == 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

                // The history section of the header is hidden when there are no records; the list
                // still has one item, the header.
                if (mSearchRecords.size() == 0) {
                    headerViewHolder.mHeadHistory.setVisibility(View.GONE);
                } else {
                    headerViewHolder.mHeadHistory.setVisibility(View.VISIBLE);
                }

            } else {
                ((RecordViewHolder) holder).tv_title.setText(mSearchRecords.get(position - 1).getRecord());
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HEADER_TYPE;
            }
            return NORMAL_TYPE;
        }

        @Override
        public int getItemCount() {
            // The extra item is the header row.
            return mSearchRecords.size() + 1;
        }

        class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tv_title;
            ImageButton btn_delete;

            RecordViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                btn_delete = itemView.findViewById(R.id.btn_delete);
                tv_title.setOnClickListener(this);
                btn_delete.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                int resId = view.getId();
                if (resId == R.id.btn_delete) {
                    try {
                        // Subtracts one for the header. The record is removed from the database
                        // and then from the list, and the full refresh also rebinds the header so
                        // it hides when the last record goes.
                        int position = getLayoutPosition() - 1;
                        String record = mSearchRecords.get(position).getRecord();
                        DBHelper.deleteSearchRecord(record);
                        mSearchRecords.remove(position);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resId == R.id.tv_title) {
                    try {
                        // Same header offset as for delete; an exception, such as from a null
                        // listener, is printed and the tap is ignored.
                        mQueryKey = mSearchRecords.get(getLayoutPosition() - 1).getRecord();
                        mListener.onHistoryKeyClick(mQueryKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout mHeadHistory;
            TextView mClearHistory;
            NewFlowLayout mNewFlowLayout;

            HeaderViewHolder(View itemView) {
                super(itemView);
                mHeadHistory = itemView.findViewById(R.id.history_rl);
                mClearHistory = itemView.findViewById(R.id.history_clear);
                mNewFlowLayout = itemView.findViewById(R.id.flow_layout);
                mClearHistory.setOnClickListener(this);
                mNewFlowLayout.addTextViewClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flow layout passes the clicked view, and the search key is taken
                        // from that view's tag.
                        mListener.onHistoryKeyClick(view.getTag().toString());
                    }
                });
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.history_clear) {
                    // Clears the database and then the shared list; the refresh rebinds the
                    // header, which hides because the list is now empty.
                    DBHelper.deleteAllSearchRecords();
                    mSearchRecords.clear();
                    if (mRecordAdapter != null){
                        mRecordAdapter.notifyDataSetChanged();
                    }
                }

            }


        }
    }

}
