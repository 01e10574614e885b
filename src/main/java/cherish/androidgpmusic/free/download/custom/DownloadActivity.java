/*
 * Shows the stored download tasks in a two-line list, with the title above a state label. It keeps
 * the list current by listening to the preferences file that PlayToDownload writes. The listener
 * is registered in onCreate and removed in onDestroy, and each change reloads the whole list and
 * redraws every row.
 */
package cherish.androidgpmusic.free.download.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.BaseActivity;

import java.util.List;

/**
 * The download tasks, newest first, each with its state; the list follows the tasks as they
 * change.
 */
public class DownloadActivity extends BaseActivity {
    private List<PlayToDownload.Task> mTasks;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Ignores which key changed, so any write to the tasks file reloads the list. It is kept in a
     * field so onDestroy can unregister the same instance.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mTasksListener = (prefs, key) -> refresh();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // Set before setSupportActionBar, so the navigation button then reaches
        // onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(toolbar);
        RecyclerView list = findViewById(R.id.rv_tasks);
        list.setLayoutManager(new LinearLayoutManager(this));
        mTasks = PlayToDownload.getTasks(this);
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Reads the field on every bind, so after refresh swaps in a new list, the rows
                // come from the new list.
                PlayToDownload.Task task = mTasks.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(task.title);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(stateText(task.state));
            }

            @Override
            public int getItemCount() {
                return mTasks.size();
            }
        };
        list.setAdapter(mAdapter);
        getSharedPreferences(PlayToDownload.TASKS_FILE, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mTasksListener);
    }

    /**
     * Maps a task state to a label. Done and failed get their own strings; downloading, null or
     * any other value shows as downloading.
     */
    private int stateText(String state) {
        if (PlayToDownload.STATE_DONE.equals(state)) {
            return R.string.download_done;
        }
        return PlayToDownload.STATE_FAILED.equals(state) ? R.string.download_failed : R.string.downloading;
    }

    private void refresh() {
        // getTasks builds a new list from the stored JSON, so the old list is replaced rather than
        // edited. notifyDataSetChanged is needed because the adapter can't tell which rows moved.
        mTasks = PlayToDownload.getTasks(this);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        getSharedPreferences(PlayToDownload.TASKS_FILE, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(mTasksListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation button closes the screen, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
