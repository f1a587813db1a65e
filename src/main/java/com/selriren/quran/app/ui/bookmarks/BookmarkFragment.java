/*
 * Lists the verses marked as bookmarked in the local database, newest first, and opens the reader
 * at a verse when its row is tapped. onCreateView opens the database helper and requests the
 * options menu only when at least one bookmarked row exists. onViewCreated then queries the
 * bookmarks and either wires a RecyclerView adapter or shows an error text. The remove-all menu
 * action clears the bookmarks through the helper and calls onViewCreated again, so that method is
 * where the screen's content is rebuilt.
 */
package com.selriren.quran.app.ui.bookmarks;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.quran.app.R;
import com.selriren.quran.app.ReaderActivity;

import app.reader.listeners.ItemClickListener;

import bookmark.BookmarkAdapter;
import bookmark.BookmarkItem;

import data.DatabaseHelper;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class BookmarkFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Replaced by a new list on each call to onViewCreated. The click listener reads this field at
     * tap time, so a tapped position indexes the most recently built list.
     */
    public ArrayList<BookmarkItem> bookmarkList;
    /**
     * Created in onCreateView and shared by the count query, the bookmark query and the remove-all
     * action.
     */
    public DatabaseHelper dbHelper;
    public TextView errorView;

    public BookmarkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);

        recyclerView = view.findViewById(R.id.recycler_bookmark);
        errorView = view.findViewById(R.id.bookmark_error);
        dbHelper = new DatabaseHelper(getContext());

        // Only the row count matters here. If no verse has bookmarked set to '1',
        // setHasOptionsMenu is never called and onCreateOptionsMenu does not run.
        Cursor counting = dbHelper.database
                .rawQuery("SELECT * FROM quran_text WHERE bookmarked='1'", null);
        if ((counting != null ? counting.getCount() : 0) > 0) {
            setHasOptionsMenu(true);
        }
        counting.close();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.bookmark_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_remove_all) {
            Toast.makeText(getContext(), "\u0633\u0680\u0626\u064a \u068a\u0644\u064a\u067d \u067f\u064a \u0686\u064f\u06aa\u0627", Toast.LENGTH_SHORT).show();
            // The list is built again from the cleared database, which shows the empty state.
            dbHelper.clearAllBookmarks();
            // A null bundle is acceptable because onViewCreated never reads savedInstanceState.
            // requireView() returns the view created earlier.
            onViewCreated(requireView(), null);
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The join on surah adds each verse's surah name, and ordering by bookmark_time DESC puts
        // the most recent bookmark first. The column order in this SELECT fixes the indexes read
        // below.
        Cursor cursor = dbHelper.database.rawQuery("SELECT " +
                "ayat_num, " +
                "ayat_of_this, " +
                "surah_num, " +
                "name_surah, " +
                " ayat_arabic , " +
                "bookmarked, " +
                "bookmark_time " +
                "FROM quran_text " +
                "INNER JOIN surah " +
                "ON surah.surah_no=quran_text.surah_num " +
                "WHERE bookmarked='1' ORDER BY bookmark_time DESC", null);

        ArrayList<BookmarkItem> bookmarks = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The indexes follow the SELECT list: 0 ayat_num, 1 ayat_of_this, 2 surah_num, 3
                // name_surah, 4 ayat_arabic, 5 bookmarked, 6 bookmark_time.
                bookmarks.add(new BookmarkItem(cursor.getInt(0),
                        cursor.getInt(1),
                        cursor.getInt(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getInt(5),
                        cursor.getString(6)));
            }
        }
        cursor.close();
        bookmarkList = bookmarks;


        if (bookmarkList.size() > 0) {
            BookmarkAdapter recyclerAdapter = new BookmarkAdapter(getContext(), bookmarkList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(recyclerAdapter);

            // For the tapped row, the listener takes the surah number and the verse number within
            // that surah. It sends both to ReaderActivity under keys taken from string resources,
            // and the reader must use the same keys to read them.
            recyclerAdapter.itemClickListener = new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    int ayatOfThis = bookmarkList.get(position).ayatOfThis;
                    int surahNum = bookmarkList.get(position).surahNum;

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), ReaderActivity.class);
                    bundle.putInt(getString(R.string.KEY_SURAH_NUM), surahNum);
                    bundle.putInt(getString(R.string.KEY_AYAT_OF_THIS), ayatOfThis);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            };

        } else {
            // With no bookmarks, including just after remove-all, the list is hidden and the error
            // text is shown instead. Nothing in this method makes the list visible again.
            recyclerView.setVisibility(View.GONE);
            errorView.setText(getString(R.string.ERROR_404));
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
