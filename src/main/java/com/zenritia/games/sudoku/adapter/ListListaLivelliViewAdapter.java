/*
 * Binds a list of level rows, each a map from column name to string value, to list items showing
 * name, id, stars, best time and a resume marker. Tapping a row looks up the level's state in the
 * same list. It then starts the game directly, or opens a dialog offering to resume or restart a
 * game in progress, or to restart a completed one. Starting a game stores the level in
 * MainActivity.livelloCorrente, optionally resets the stored puzzle and launches ClassicGame. The
 * launch uses the activity held in the static context field, which setFont also uses for its
 * assets.
 */
package com.zenritia.games.sudoku.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.games.sudoku.activity.BaseGame;
import com.zenritia.games.sudoku.activity.ClassicGame;
import com.zenritia.games.sudoku.activity.MainActivity;
import com.zenritia.games.sudoku.activity.R;
import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.zenritia.games.sudoku.db.SudokuGame;
import com.zenritia.games.sudoku.util.GameTimeFormat;

import java.util.HashMap;
import java.util.List;

public class ListListaLivelliViewAdapter extends BaseAdapter {

	List<HashMap<String, String>> livelliHashMapCollection;
	/**
	 * Static and overwritten by each constructor call, so the static helpers act on the activity
	 * of the adapter built most recently.
	 */
	private static Activity context;

	/**
	 * Request code for ClassicGame, letting the hosting activity tell that result apart.
	 */
	private static final int FROM_LISTA_LIVELLI_TO_GIOCO = 45971;

	GameTimeFormat mGameTimeFormatter;

	static final String KEY_POSIZIONE = "posizione";
	static final String KEY_LIVELLO = "livello";
	static final String KEY_NOMECOGNOME = "nomecognome";
	static final String KEY_PUNTEGGIO = "punteggio";
	static final String KEY_TAG = "weatherdata";

	// Dichiaro l'oggetto inflater
	LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only points at the row being bound; the click
	 * handler reads the holder from the tapped view's tag instead.
	 */
	ViewHolder holder;

	/**
	 * Leaves the list and the inflater null; getCount and getView need the two-argument
	 * constructor.
	 */
	public ListListaLivelliViewAdapter() {
	}

	// Costruttore
	public ListListaLivelliViewAdapter(Activity act, List<HashMap<String, String>> map) {
		mGameTimeFormatter = new GameTimeFormat();
		livelliHashMapCollection = map;
		// Initializzo l'inflater
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = act;
	}

	public int getCount() {
		return this.livelliHashMapCollection.size();
	}

	/**
	 * Rows are not exposed as items; getView reads them straight from the list by position.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// Only new rows are inflated and have their children looked up; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			// Carica layout
			vi = inflater.inflate(R.layout.layoutitem, null);
			holder = new ViewHolder();

			holder.tvLivello = (TextView) vi.findViewById(R.id.tvLivello);
			holder.tvLivelloId = (TextView) vi.findViewById(R.id.tvLivelloId);
			setFont(holder.tvLivello, "fonts/Hand_Of_Sean_Demo.ttf");

			holder.tvLivelloLayout = (LinearLayout) vi.findViewById(R.id.tvLivelloLayout);
			holder.tvBestTime = (TextView) vi.findViewById(R.id.tv_bestTime);
			setFont(holder.tvBestTime, "fonts/Hand_Of_Sean_Demo.ttf");

			holder.tvBestTimeLabel = (TextView) vi.findViewById(R.id.tv_bestTimeLabel);
			setFont(holder.tvBestTimeLabel, "fonts/Game_Of_Life.ttf");

			holder.tvlevelLabel = (TextView) vi.findViewById(R.id.tv_levelLabel);
			setFont(holder.tvlevelLabel, "fonts/Hand_Of_Sean_Demo.ttf");

			holder.tvResume = (TextView) vi.findViewById(R.id.tv_resune);
			setFont(holder.tvResume, "fonts/Hand_Of_Sean_Demo.ttf");

			holder.tvStella1 = (ImageView) vi.findViewById(R.id.stella_1);
			holder.tvStella2 = (ImageView) vi.findViewById(R.id.stella_2);
			holder.tvStella3 = (ImageView) vi.findViewById(R.id.stella_3);

			// Set il holder con il layout
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// Each row map must hold "_id", "puzzle_name" and numeric "state" and "numero_stelle"
		// values. A non-numeric state or star count makes Integer.valueOf throw.
		String id = livelliHashMapCollection.get(position).get("_id");
		String puzzleName = livelliHashMapCollection.get(position).get("puzzle_name");
		int colState = Integer.valueOf(livelliHashMapCollection.get(position).get("state"));
		int numeroStelle = Integer.valueOf(livelliHashMapCollection.get(position).get("numero_stelle"));

		// A recycled row keeps the stars and time of the level it showed before, so every state
		// sets them.
		if (colState == SudokuGame.GAME_STATE_PLAYING) {
			settaStella(vi, holder.tvStella1, false);
			settaStella(vi, holder.tvStella2, false);
			settaStella(vi, holder.tvStella3, false);
			holder.tvBestTime.setText("--:--");
			holder.tvResume.setVisibility(View.VISIBLE);
		} else if (colState == SudokuGame.GAME_STATE_COMPLETED) {
			settaStella(vi, holder.tvStella1, false);
			settaStella(vi, holder.tvStella2, false);
			settaStella(vi, holder.tvStella3, false);
			// Stars fill cumulatively: a count of 2 lights the first two and leaves the third
			// empty from the reset above. Counts above 3 still light only three.
			if (numeroStelle >= 1) {
				settaStella(vi, holder.tvStella1, true);
			}
			if (numeroStelle >= 2) {
				settaStella(vi, holder.tvStella2, true);
			}
			if (numeroStelle >= 3) {
				settaStella(vi, holder.tvStella3, true);
			}
			// "time" is read only for completed levels, so other rows may leave it out.
			int time = Integer.valueOf(livelliHashMapCollection.get(position).get("time"));
			holder.tvBestTime.setText(mGameTimeFormatter.format(time));
			holder.tvResume.setVisibility(View.GONE);
		} else {
			settaStella(vi, holder.tvStella1, false);
			settaStella(vi, holder.tvStella2, false);
			settaStella(vi, holder.tvStella3, false);
			holder.tvBestTime.setText("--:--");
			holder.tvResume.setVisibility(View.GONE);
		}
		holder.tvLivello.setText(puzzleName);
		// The id is kept in a view so the click handler can recover the level from the tapped row
		// alone.
		holder.tvLivelloId.setText(id);

		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("TAGGA", "tvPosizione: " + ((ViewHolder) v.getTag()).tvLivello.getText());

				// Parses the id back from the tapped row, then scans the whole list for a matching
				// "_id". If several rows match, the last one wins. If none match, status stays -1
				// and the tap does nothing, as it does for any state other than the three below.
				int livello = Integer.parseInt(((ViewHolder) v.getTag()).tvLivelloId.getText().toString());
				int status = -1;
				for (HashMap<String, String> hashMap : livelliHashMapCollection) {
					int n = Integer.valueOf(hashMap.get("_id"));
					if (n == livello) {
						status = Integer.valueOf(hashMap.get("state"));
					}
				}
				if (status == SudokuGame.GAME_STATE_PLAYING) {
					// A game in progress gets a dialog with new, resume and cancel; a completed
					// one gets only new and cancel.
					callControlStatus(context, false, livello);
				} else if (status == SudokuGame.GAME_STATE_NOT_STARTED) {
					startNewGame(livello, false);
				} else if (status == SudokuGame.GAME_STATE_COMPLETED) {
					callControlStatus(context, true, livello);
				}
			}
		});
		return vi;
	}

	/**
	 * Resolves the drawable by name at runtime: "stars1" for a filled star and "star0" for an
	 * empty one. A name absent from the resources gives identifier 0.
	 */
	public void settaStella(View vi, ImageView tvstella, boolean colorata) {
		String uri = "drawable/stars1";
		if (!colorata) {
			uri = "drawable/star0";
		}
		int imageResource = vi.getContext().getApplicationContext().getResources()
				.getIdentifier(uri, null, vi.getContext().getApplicationContext().getPackageName());
		Drawable image = vi.getContext().getResources().getDrawable(imageResource);
		tvstella.setImageDrawable(image);
	}

	/**
	 * Same name lookup as settaStella, but sets a checkbox image as the view's background.
	 */
	public void settaSPunta(View vi, TextView tvspunta, boolean spuntato) {
		String uri = "drawable/spunta_quad";
		if (spuntato) {
			uri = "drawable/spunta_quad_true";
		}
		int imageResource = vi.getContext().getApplicationContext().getResources()
				.getIdentifier(uri, null, vi.getContext().getApplicationContext().getPackageName());
		Drawable image = vi.getContext().getResources().getDrawable(imageResource);
		tvspunta.setBackgroundDrawable(image);
	}

	static class ViewHolder {
		TextView tvLivello;
		TextView tvLivelloId;
		LinearLayout tvLivelloLayout;
		TextView tvBestTime;
		ImageView tvStella1;
		ImageView tvStella2;
		ImageView tvStella3;
		TextView tvBestTimeLabel;
		TextView tvlevelLabel;
		TextView tvResume;
	}

	/**
	 * The level reaches the game through the static MainActivity.livelloCorrente rather than
	 * intent extras, so it is set before the activity starts.
	 */
	private static void startNewGame(int livCorrente, boolean azzerra) {
		Log.d("SEB", "--> startNewGame");

		MainActivity.livelloCorrente = livCorrente;

		// Carico dal db l'oggetto corrispondente
		if (azzerra) {
			SudokuDatabase mDatabase = new SudokuDatabase(context);
			SudokuGame sudoku = mDatabase.getSudoku(MainActivity.livelloCorrente);
			sudoku.azzerra();
			mDatabase.updateSudoku(sudoku, 0, 0);
		}

		BaseGame.gameStatus = Costants.STATUS_IN_LOADING;
		Intent intent = new Intent(context, ClassicGame.class);
		context.startActivityForResult(intent, FROM_LISTA_LIVELLI_TO_GIOCO);

	}

	/**
	 * Both branches build a title-less dialog from a layout. Each button dismisses the dialog
	 * first; new then restarts the level with a reset, while resume keeps the saved progress.
	 */
	public static void callControlStatus(Context con, boolean isCompleted, final int liv) {
		if (isCompleted) {
			final Dialog dialog = new Dialog(con);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.controlla_status_completed);
			TextView tr = (TextView) dialog.findViewById(R.id.textMessageCompleted);
			setFont(tr, "fonts/Hand_Of_Sean_Demo.ttf");
			Button dialogButtonNew = (Button) dialog.findViewById(R.id.dialogButtonNew);
			dialogButtonNew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Inizio una nuova partita azzerando!!!!
					startNewGame(liv, true);
				}
			});
			Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
			dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			final Dialog dialog = new Dialog(con);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.controlla_status_playing);
			TextView tr = (TextView) dialog.findViewById(R.id.textMessageResume);
			setFont(tr, "fonts/Hand_Of_Sean_Demo.ttf");
			Button dialogButtonNew = (Button) dialog.findViewById(R.id.dialogButtonNew);
			dialogButtonNew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Inizio una nuova partita azzerando!!!!
					startNewGame(liv, true);
				}
			});
			Button dialogButtonResume = (Button) dialog.findViewById(R.id.dialogButtonResume);
			dialogButtonResume.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Riparto quindi non azzero nulla di quello che ho
					// inserito in modo da continuare la mia partita!!!
					startNewGame(liv, false);
				}
			});
			Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
			dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}

	}

	/**
	 * Uses the static context, so it works only after an adapter has been constructed.
	 */
	static void setFont(TextView name, String path) {
		// load font from assets folder
		Typeface font = Typeface.createFromAsset(context.getAssets(), path);
		// apply font
		name.setTypeface(font);
	}

}
