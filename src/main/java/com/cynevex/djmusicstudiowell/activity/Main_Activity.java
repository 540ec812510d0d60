/*
 * Runs a two-deck DJ mixer screen: each deck has its own MediaPlayer, play and stop buttons, a
 * volume bar, a position bar, a spinning disc and a swinging handle. A shared sync bar crossfades
 * between the decks, and a dialog lists one-shot sound effects. All clicks and all five seek bars
 * go through the single onClick and onProgressChanged, which tell the controls apart by view id or
 * bar identity. Tracks are picked on CustomSonglist_Activity; on return, onResume reads the choice
 * and the target deck from static Share_Common fields and swaps in a new player. onPause marks
 * players still at position 0 so the next play press rebuilds them, and onDestroy cancels the
 * position timers and releases both players.
 */
package com.cynevex.djmusicstudiowell.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynevex.djmusicstudiowell.R;
import com.cynevex.djmusicstudiowell.adapter.Sound_Adapter;
import com.cynevex.djmusicstudiowell.myads.d_ExitActivity;
import com.cynevex.djmusicstudiowell.utility.Share_Common;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Deck 1 state uses plain names (mp_mediaPlayer, isPause, local, timer) and deck 2 the same names
 * with 2 or _1 appended. Each handler has one branch per deck, and the two branches mirror each
 * other, so a change to one deck's logic usually needs the same change in the other.
 */
public class Main_Activity extends AppCompatActivity implements OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener {

    /**
     * Last volumes the sync bar applied after scaling. They are static, so every instance of this
     * activity shares them and they outlive it.
     */
    private static float crossfaded_1, crossfaded_2;

    /**
     * Deck players stay null until the first play press or a track pick. Each new track releases
     * the old player and replaces it in the field, so code that reads the field, like the position
     * timers, reaches the current player.
     */
    MediaPlayer mp_mediaPlayer;
    MediaPlayer mp_mediaPlayer2;
    ImageView iv_play1;
    ImageView iv_play2;
    ImageView iv_stop1;
    ImageView iv_stop2;
    RelativeLayout rv_soundDisk1;
    RelativeLayout rv_soundDisk2;
    ImageView iv_disk1;
    ImageView iv_disk2;
    ImageView iv_handle1;
    ImageView iv_handle2;
    ImageView iv_addtrack1;
    ImageView iv_addtrack2;
    ImageView iv_sound;
    ImageView iv_dotDish1;
    ImageView iv_dotDish2;
    TextView tv_song1;
    TextView tv_song2;
    SeekBar sb_seekBar1, sb_seekBar2, sb_seeksound1, sb_seeksound2, sb_seekBarsync;
    ImageView iv_songImage;
    ImageView iv_songImage2;

    AudioManager am_audioManager;
    AudioManager am_audioManager_2;
    private RotateAnimation rn_startRotateAnimation;
    private RotateAnimation rn_startRotateAnimationDish;
    /**
     * Rebuilt by prepareData each time the effects dialog opens.
     */
    ArrayList<Sound_Effects> al_soundEffects;
    Main_Activity ma_activity;
    Typeface typeface;

    /**
     * Record whether the deck's last pick was a bundled track (local) or a chosen file (custom).
     * The play press uses them to rebuild the player after onPause found it at position 0. The _1
     * variants belong to deck 2.
     */
    private boolean custom = false, custom_1 = false;
    /**
     * isPause means the deck is halted by stop, by completion or by onPause, and play should
     * resume it. isPlaying means the deck already holds a player, so play starts that player
     * instead of loading a bundled default.
     */
    public boolean isPause = false, isPause_1 = false;
    boolean isPlaying = false, isPlaying_1 = false;
    private boolean local = false, local_1 = false;
    /**
     * Set by onPause when a deck's player reports position 0, and cleared by the next play press
     * on that deck once it has rebuilt the player.
     */
    private boolean mediaOneIsNotStarted = false, mediaTwoIsNotStarted = false;

    /**
     * Deck volumes, each progress * 0.06 from its volume bar, before any crossfade scaling.
     * onPause copies them to Share_Common and onResume reads them back.
     */
    private static float volume_1, volume_2;
    private int dish;
    private boolean flag;
    Runnable runnable, runnable2;
    private boolean running = true;
    /**
     * One position timer per deck; each play press cancels and replaces it, and onDestroy cancels
     * both.
     */
    private Timer timer, timer_1;

    /**
     * Bundled deck tracks. song_names and songs are parallel index for index and hold two entries,
     * so the positions kept in Share_Common for them must be 0 or 1. Deck 1 defaults to index 0
     * and deck 2 to index 1.
     */
    public static String song_names[] = {"song1", "song2"};
    private int songs[] = {R.raw.song1, R.raw.song2};

    /**
     * Effect labels, parallel to sounds below. Both hold 42 entries and prepareData pairs them by
     * index, so an entry added to one needs its partner at the same index in the other.
     */
    private final String sound_name[] = {"Lets Goo",
            "Are You Ready", "Go Go", "oh Yeah", "Claps Your Hands", "Are U Ready", "in the Mix",
            "Who is Ready", "Your DJ", "Here we go", "I am your DJ 2", "Your DJ 2", "Ah! Yeah!",
            "Rock the house", "After Break", "Robot Laugh", "Here we go-2", "Oh My God", "Horn",
            "Scratch 1", "Scratch 3", "Scratch 5", "Kick 1", "Clap", "Robo HAHA", "Scratch 2",
            "Scratch 4", "Scratch 6", "Kick 2", "Snare", "Oh My God3", "Snare 1", "In the Mix-2",
            "lets crazy", "Tiger", "Oh My God 2", "Tis is your Dj", "Snare 2", "ShotGun", "Horn2",
            "Make Some Noise", "Ah! Yeah 2"};

    private int sounds[] = {R.raw.lets_go,
            R.raw.are_you_ready, R.raw.go_go, R.raw.oh_yeah, R.raw.clape_you_hands,
            R.raw.are_u_ready, R.raw.in_the_mix, R.raw.who_is_ready, R.raw.your_dj,
            R.raw.here_we_go, R.raw.i_am_your_dj_2, R.raw.your_dj2, R.raw.ah_yeah,
            R.raw.rock_the_house, R.raw.after_break, R.raw.robot_evil_laugh,
            R.raw.here_we_go_2, R.raw.oh_my_god, R.raw.horn, R.raw.scratch1, R.raw.scratch3,
            R.raw.scratch5, R.raw.kick_1, R.raw.clap_1, R.raw.robo_haha,
            R.raw.scratch2, R.raw.scratch4, R.raw.scrach, R.raw.kick_2,
            R.raw.snare, R.raw.oh_my_god_3, R.raw.snare_1, R.raw.in_the_mix2,
            R.raw.lets_crazy, R.raw.tigar_ror, R.raw.oh_my_god_2, R.raw.favourite_dj,
            R.raw.snare_2, R.raw.shotgun_reload, R.raw.horn_2, R.raw.make_some_noise,
            R.raw.ah_yeh_2};

    private float currentSpeedA = 1f, currentSpeedB = 1f;
    /**
     * Sent with each permission request and matched in onRequestPermissionsResult to recognise the
     * reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    String PRIVACY_PREF = "privacy_pref_vd";
    public String TAG = getClass().getSimpleName();

    /**
     * True for 2000 ms after the first back press when double-back exit is on; a second press in
     * that window closes the task.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window is made full screen and untitled before setContentView, because a window
        // feature must be requested before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Installs a VM policy with no checks enabled, which replaces any VM policy set earlier in
        // the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.activity_main);
        ma_activity = this;
        // findViews runs before initViewAction, so the volume bars' initial setProgress calls
        // happen before this activity listens and leave volume_1 and volume_2 untouched.
        findViews();
        initViewAction();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences.getBoolean(PRIVACY_PREF, false);
    }

    /**
     * Binds every view field, then sizes both deck volume bars to the music stream's maximum
     * volume index and starts each bar at that maximum. Both AudioManager fields come from the
     * same system service.
     */
    private void findViews() {

        iv_disk1 = findViewById(R.id.iv_disk1);
        iv_disk2 = findViewById(R.id.iv_disk2);

        iv_songImage = findViewById(R.id.rotateImage);
        iv_songImage2 = findViewById(R.id.rotateImage2);

        rv_soundDisk1 = findViewById(R.id.rv_soundDisk1);
        rv_soundDisk2 = findViewById(R.id.rv_soundDisk2);

        iv_play1 = findViewById(R.id.iv_play1);
        iv_play2 = findViewById(R.id.iv_play2);

        iv_stop1 = findViewById(R.id.iv_stop1);
        iv_stop2 = findViewById(R.id.iv_stop2);

        iv_addtrack1 = findViewById(R.id.iv_addSong1);
        iv_addtrack2 = findViewById(R.id.iv_addsong2);

        iv_handle1 = findViewById(R.id.iv_handle1);
        iv_handle2 = findViewById(R.id.iv_handle2);
        iv_dotDish1 = findViewById(R.id.iv_dotedDish1);
        iv_dotDish2 = findViewById(R.id.iv_dotedDish2);
        iv_sound = findViewById(R.id.iv_sound);

        tv_song1 = findViewById(R.id.tv_song1);
        tv_song2 = findViewById(R.id.tv_song2);

        sb_seekBar1 = findViewById(R.id.seek_1);
        sb_seekBar2 = findViewById(R.id.seek_2);
        sb_seeksound1 = findViewById(R.id.seek_sound1);
        sb_seeksound2 = findViewById(R.id.seek_sound2);
        sb_seekBarsync = findViewById(R.id.seek_sync);

        am_audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The bar's range matches the stream's volume steps. For a maximum of 15, a bar at 15
        // later gives a deck volume of 15 * 0.06 = 0.9.
        sb_seekBar1.setMax(am_audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_seekBar1.setProgress(am_audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        am_audioManager_2 = (AudioManager) getSystemService(AUDIO_SERVICE);
        sb_seekBar2.setMax(am_audioManager_2.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_seekBar2.setProgress(am_audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Routes the seven buttons and five seek bars to this activity; the handlers separate them by
     * view id or bar identity.
     */
    private void initViewAction() {

        iv_play1.setOnClickListener(this);
        iv_play2.setOnClickListener(this);

        iv_stop1.setOnClickListener(this);
        iv_stop2.setOnClickListener(this);

        iv_addtrack1.setOnClickListener(this);
        iv_addtrack2.setOnClickListener(this);

        iv_sound.setOnClickListener(this);

        sb_seekBar1.setOnSeekBarChangeListener(this);
        sb_seekBar2.setOnSeekBarChangeListener(this);
        sb_seekBarsync.setOnSeekBarChangeListener(this);
        sb_seeksound1.setOnSeekBarChangeListener(this);
        sb_seeksound2.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_play1:
                if (checkPermissions()) {
                    // A deck halted by stop, completion or onPause resumes from where it stopped;
                    // a player that reached the end restarts from the beginning.
                    if (isPause) {
                        Log.e(TAG, "onClick: isPause");
                        mp_mediaPlayer.start();
                    }

                    // This flag is set in onPause when a player sits at position 0. The deck is
                    // then rebuilt from the last selection, either a bundled track (local) or a
                    // picked track (custom), before it is started below. The player it replaces
                    // is released, so only the rebuilt one plays.
                    if (mediaOneIsNotStarted) {
                        mediaOneIsNotStarted = false;
                        if (local || custom) mp_mediaPlayer.release();
                        if (local) {
                            local = false;
                            // The stored index picks both the player resource and its title from
                            // the parallel arrays.
                            mp_mediaPlayer = MediaPlayer.create(Main_Activity.this, songs[Share_Common.selected_mp3_pos_media1]);
                            mp_mediaPlayer.setOnPreparedListener(this);
                            tv_song1.setText(song_names[Share_Common.selected_mp3_pos_media1]);
                            mp_mediaPlayer.setVolume(volume_1, volume_1);
                        }
                        if (custom) {
                            custom = false;
                            mp_mediaPlayer = MediaPlayer.create(Main_Activity.this, Share_Common.track1);
                            mp_mediaPlayer.setOnPreparedListener(this);
                            tv_song1.setText(Share_Common.songName_1);
                            mp_mediaPlayer.setVolume(volume_1, volume_1);
                        }
                    }

                    // A deck that has been loaded before starts the player it holds: a chosen song
                    // or the one that played last. MediaPlayer.create hands it back prepared.
                    if (isPlaying) {
                        Log.e(TAG, "onClick: isPlaying");
                        mp_mediaPlayer.start();
                    }
                    // First press on an empty deck: deck 1 loads bundled songs[0] and stores its
                    // duration in ms, which sizes the position bar below. A deck that onResume
                    // filled has isPlaying set and skips this step.
                    if (!isPlaying) {
                        mp_mediaPlayer = MediaPlayer.create(Main_Activity.this, songs[0]);
                        Share_Common.mediaDuretion1 = mp_mediaPlayer.getDuration();
                        mp_mediaPlayer.setVolume(volume_1, volume_1);
                        mp_mediaPlayer.start();
                    }

                    // The position bar's range is the track length in ms, matching
                    // getCurrentPosition and seekTo. It uses the last duration recorded for this
                    // deck.
                    sb_seeksound1.setMax((int) Share_Common.mediaDuretion1);

                    // The timer fires immediately and then every 1000 ms on the Timer's own
                    // thread. Each press of play replaces the deck's previous one.
                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // Reads the field on each tick, so after a player swap the bar follows
                            // the new player.
                            sb_seeksound1.setProgress(mp_mediaPlayer.getCurrentPosition());
                        }
                    }, 0, 1000);

                    // The disc spins without end and the handle swings onto it; stop and
                    // completion clear both.
                    startRotateAnimationDish(rv_soundDisk1);
                    startRotateAnimationHandle(iv_handle1);

                    iv_play1.setVisibility(View.GONE);
                    iv_stop1.setVisibility(View.VISIBLE);

                    // Marks the deck as loaded and running, so a later play press only calls start
                    // on this player.
                    isPlaying = true;
                    isPause = false;

                    // Attached on each play press to whichever player the field then holds. At the
                    // end of the track, the deck returns to its stopped look and isPause is set,
                    // so play restarts it.
                    mp_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mediaplayer) {
                            iv_play1.setVisibility(View.VISIBLE);
                            iv_stop1.setVisibility(View.GONE);
                            isPause = true;
                            stopAnimation(rv_soundDisk1);
                            stopAnimationHandle(iv_handle1);

                        }
                    });
                } else {
                    requestPermission();
                }
                break;

            case R.id.iv_play2:
                // Deck 2 mirrors deck 1 above, with mp_mediaPlayer2, the _1 flags, timer_1 and its
                // own views.
                if (checkPermissions()) {
                    if (isPause_1) {
                        mp_mediaPlayer2.start();
                    }
                    if (mediaTwoIsNotStarted) {
                        mediaTwoIsNotStarted = false;
                        if (local_1 || custom_1) mp_mediaPlayer2.release();
                        if (local_1) {
                            local_1 = false;
                            mp_mediaPlayer2 = MediaPlayer.create(Main_Activity.this, songs[Share_Common.selected_mp3_pos_media2]);
                            mp_mediaPlayer2.setOnPreparedListener(this);
                            tv_song2.setText(song_names[Share_Common.selected_mp3_pos_media2]);
                            mp_mediaPlayer2.setVolume(volume_2, volume_2);
                        }
                        if (custom_1) {
                            custom_1 = false;
                            mp_mediaPlayer2 = MediaPlayer.create(Main_Activity.this, Share_Common.track2);
                            mp_mediaPlayer2.setOnPreparedListener(this);
                            tv_song2.setText(Share_Common.songName_2);
                            mp_mediaPlayer2.setVolume(volume_2, volume_2);
                        }
                    }


                    if (isPlaying_1) {
                        mp_mediaPlayer2.start();
                    }

                    if (!isPlaying_1) {
                        mp_mediaPlayer2 = MediaPlayer.create(Main_Activity.this, songs[1]);
                        // Deck 2's first press loads songs[1], so the two decks start on different
                        // bundled tracks.
                        Share_Common.mediaDuretion2 = mp_mediaPlayer2.getDuration();
                        mp_mediaPlayer2.setVolume(volume_2, volume_2);
                        mp_mediaPlayer2.start();
                    }
                    sb_seeksound2.setMax((int) Share_Common.mediaDuretion2);

                    if (timer_1 != null) timer_1.cancel();
                    timer_1 = new Timer();
                    timer_1.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            sb_seeksound2.setProgress(mp_mediaPlayer2.getCurrentPosition());
                        }
                    }, 0, 1000);

                    iv_play2.setVisibility(View.GONE);
                    iv_stop2.setVisibility(View.VISIBLE);
                    startRotateAnimationDish(rv_soundDisk2);
                    startRotateAnimationHandle(iv_handle2);

                    isPlaying_1 = true;
                    isPause_1 = false;

                    mp_mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mediaplayer) {
                            iv_play2.setVisibility(View.VISIBLE);
                            iv_stop2.setVisibility(View.GONE);
                            isPause_1 = true;
                            stopAnimation(rv_soundDisk2);
                            stopAnimationHandle(iv_handle2);
                        }
                    });
                } else {
                    requestPermission();
                }
                break;

            case R.id.iv_stop1:
                // pause keeps the position, and isPause makes the next play press resume from it.
                // The position timer is left running and keeps reporting the held position.
                mp_mediaPlayer.pause();
                stopAnimation(rv_soundDisk1);
                stopAnimationHandle(iv_handle1);
                iv_stop1.setVisibility(View.GONE);
                iv_play1.setVisibility(View.VISIBLE);
                isPause = true;
                break;

            case R.id.iv_stop2:
                mp_mediaPlayer2.pause();
                stopAnimation(rv_soundDisk2);
                stopAnimationHandle(iv_handle2);
                iv_stop2.setVisibility(View.GONE);
                iv_play2.setVisibility(View.VISIBLE);
                isPause_1 = true;
                break;

            case R.id.iv_addSong1:
                // add_mp3 tells onResume which deck receives the pick made on the song list: 0 for
                // deck 1, 1 for deck 2. It is set before the permission check, so it changes even
                // when the list does not open.
                Share_Common.add_mp3 = 0;
                if (checkPermissions()) {
                    nextActivity();
                } else {
                    requestPermission();
                }
                break;

            case R.id.iv_addsong2:
                Share_Common.add_mp3 = 1;
                if (checkPermissions()) {
                    nextActivity();
                } else {
                    requestPermission();
                }
                break;

            case R.id.iv_sound:
                soundDialog();
                break;

        }
    }

    /**
     * Clears the handle's animation, ending the swing that fillAfter holds.
     */
    public void stopAnimationHandle(ImageView iv) {
        iv.setAnimation(null);
    }

    /**
     * Builds a new dialog on each press, with a 6-column grid of effect tiles filled from a
     * freshly built list. setCancelable lets back dismiss the dialog as well as the close icon.
     */
    private void soundDialog() {
        Dialog dialog_sounds = new Dialog(this, R.style.AppTheme);
        dialog_sounds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_sounds.setCancelable(true);
        dialog_sounds.setContentView(R.layout.cool_sounds_dialog);
        // Stretched to fill the screen in both directions.
        dialog_sounds.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        RecyclerView recyclerView = dialog_sounds.findViewById(R.id.recycler_sounds);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 6));
        al_soundEffects = prepareData();
        Sound_Adapter sound_adapter = new Sound_Adapter(getApplicationContext(), al_soundEffects);
        recyclerView.setAdapter(sound_adapter);

        ImageView iv_close = dialog_sounds.findViewById(R.id.iv_closeDialog);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_sounds.dismiss();
            }
        });
        dialog_sounds.show();
    }

    /**
     * Creates one Sound_Effects per entry, holding the label and raw resource id at the same
     * index. The list has 42 items in sound_name order.
     */
    private ArrayList<Sound_Effects> prepareData() {
        ArrayList<Sound_Effects> al_effects = new ArrayList<>();
        for (int i = 0; i < sound_name.length; i++) {
            Sound_Effects so = new Sound_Effects();
            so.setSound_name(sound_name[i]);
            so.setSound(sounds[i]);

            al_effects.add(so);
        }

        return al_effects;
    }

    /**
     * Clears the disc's endless spin; stop, completion and track swaps call it.
     */
    public void stopAnimation(RelativeLayout iv) {
        iv.setAnimation(null);
    }

    /**
     * Each call builds a new handle animation and replaces the one held in
     * rn_startRotateAnimation.
     */
    private void startRotateAnimationHandle(ImageView handle) {

        // The handle swings from 0 to 10 degrees over 2000 ms about a point at 55% of its width
        // and 20% of its height, and fillAfter holds it at 10 degrees.
        rn_startRotateAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.55f, Animation.RELATIVE_TO_SELF, 0.20f);
        rn_startRotateAnimation.setInterpolator(new LinearInterpolator());
        rn_startRotateAnimation.setDuration(2000);
        rn_startRotateAnimation.setFillEnabled(true);
        rn_startRotateAnimation.setFillAfter(true);
        handle.startAnimation(rn_startRotateAnimation);
    }

    /**
     * One full turn every 3000 ms about the disc's centre, repeating until stopAnimation clears
     * it. The linear interpolator keeps the speed even across the wrap from 360 back to 0.
     */
    private void startRotateAnimationDish(RelativeLayout dish) {
        rn_startRotateAnimationDish = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rn_startRotateAnimationDish.setInterpolator(new LinearInterpolator());
        rn_startRotateAnimationDish.setDuration(3000);
        rn_startRotateAnimationDish.setRepeatCount(RotateAnimation.INFINITE);
        dish.startAnimation(rn_startRotateAnimationDish);
    }

    /**
     * True only when both write and read external storage are granted; if either is missing, the
     * check fails.
     */
    private boolean checkPermissions() {
        int write = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Asks for both permissions at once. The reply arrives in onRequestPermissionsResult with this
     * request code, with results in the order write, then read.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    // Indexes follow the request order: 0 is write and 1 is read.
                    boolean WriteStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (WriteStorage && ReadStorage) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();

                    } else {
                        // When access is refused and the system still offers a rationale for write
                        // access, an OK dialog asks for both permissions again. If no rationale is
                        // offered, nothing more happens here, and a later play or add press asks
                        // again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to all the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }

                    }


                }
                break;
        }
    }

    /**
     * Plain message dialog: OK runs the given listener and Cancel only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar.equals(sb_seekBar1)) {
            if (fromUser) {
                // Deck volume is progress * 0.06; for example, a bar at 10 gives 0.6 before any
                // crossfade scaling.
                volume_1 = progress * 0.06f;
                if (mp_mediaPlayer == null) {
                    return;
                }

                // While the crossfader leans toward deck 2 (positions 5 to 8), the new deck-1
                // volume is scaled by .75, .5, .25 or 0, as the crossfader scales it.
                // Positions 0 to 4 apply volume_1 unchanged.
                if (sb_seekBarsync.getProgress() == 5)
                    mp_mediaPlayer.setVolume(volume_1 * .75f, volume_1 * .75f);
                else if (sb_seekBarsync.getProgress() == 6)
                    mp_mediaPlayer.setVolume(volume_1 * .5f, volume_1 * .5f);
                else if (sb_seekBarsync.getProgress() == 7)
                    mp_mediaPlayer.setVolume(volume_1 * .25f, volume_1 * .25f);
                else if (sb_seekBarsync.getProgress() == 8)
                    mp_mediaPlayer.setVolume(0.0f, 0.0f);
                else
                    mp_mediaPlayer.setVolume(volume_1, volume_1);
            }
        } else if (seekBar.equals(sb_seekBar2)) {
            if (fromUser) {
                // Same 0.06 scale for deck 2; for example, a bar at 5 gives 0.3.
                volume_2 = progress * 0.06f;
                if (mp_mediaPlayer2 == null) {
                    return;
                }

                // This is the mirror of the deck-1 rule. Crossfader positions 3, 2, 1 and 0 scale
                // deck 2 by .75, .5, .25 and 0, and positions 4 to 8 leave volume_2 unchanged.
                if (sb_seekBarsync.getProgress() == 3)
                    mp_mediaPlayer2.setVolume(volume_2 * .75f, volume_2 * .75f);
                else if (sb_seekBarsync.getProgress() == 2)
                    mp_mediaPlayer2.setVolume(volume_2 * .5f, volume_2 * .5f);
                else if (sb_seekBarsync.getProgress() == 1)
                    mp_mediaPlayer2.setVolume(volume_2 * .25f, volume_2 * .25f);
                else if (sb_seekBarsync.getProgress() == 0)
                    mp_mediaPlayer2.setVolume(0.0f, 0.0f);
                else
                    mp_mediaPlayer2.setVolume(volume_2, volume_2);
            }

        } else if (seekBar.equals(sb_seekBarsync)) {

            // The sync bar acts as a crossfader with positions 0 to 8, where 4 is the centre and
            // both decks play at their own full volume. Positions 0 to 3 scale only deck 2, by 0,
            // .25, .5 or .75, and positions 5 to 8 scale only deck 1, by .75, .5, .25 or 0. For
            // example, with volume_1 at 0.6 and the bar at 6, deck 1 plays at 0.3. The deck that
            // is not scaled plays at its own volume, however far the bar jumped.
            if (progress < 4 && mp_mediaPlayer != null) mp_mediaPlayer.setVolume(volume_1, volume_1);
            if (progress > 4 && mp_mediaPlayer2 != null) mp_mediaPlayer2.setVolume(volume_2, volume_2);
            if (progress == 0) {
                crossfaded_2 = volume_2 * 0f;
                if (mp_mediaPlayer2 != null) {
                    mp_mediaPlayer2.setVolume(crossfaded_2, crossfaded_2);
                }
            } else if (progress == 1) {
                crossfaded_2 = volume_2 * .25f;
                if (mp_mediaPlayer2 != null) {
                    mp_mediaPlayer2.setVolume(crossfaded_2, crossfaded_2);
                }
            } else if (progress == 2) {
                crossfaded_2 = volume_2 * .5f;
                if (mp_mediaPlayer2 != null) {
                    mp_mediaPlayer2.setVolume(crossfaded_2, crossfaded_2);
                }
            } else if (progress == 3) {
                crossfaded_2 = volume_2 * .75f;
                if (mp_mediaPlayer2 != null) {
                    mp_mediaPlayer2.setVolume(crossfaded_2, crossfaded_2);
                }

            } else if (progress == 4) {
                // At the centre, both decks get their unscaled volumes, which undoes any earlier
                // scaling on either side.
                crossfaded_1 = volume_1 * 1f;
                crossfaded_2 = volume_2 * 1f;
                if (mp_mediaPlayer != null) {
                    mp_mediaPlayer.setVolume(crossfaded_1, crossfaded_1);
                }
                if (mp_mediaPlayer2 != null) {
                    mp_mediaPlayer2.setVolume(crossfaded_2, crossfaded_2);
                }
            } else if (progress == 5) {
                crossfaded_1 = volume_1 * .75f;
                if (mp_mediaPlayer != null) {
                    mp_mediaPlayer.setVolume(crossfaded_1, crossfaded_1);
                }

            } else if (progress == 6) {
                crossfaded_1 = volume_1 * .5f;
                if (mp_mediaPlayer != null) {
                    mp_mediaPlayer.setVolume(crossfaded_1, crossfaded_1);
                }
            } else if (progress == 7) {
                crossfaded_1 = volume_1 * .25f;
                if (mp_mediaPlayer != null) {
                    mp_mediaPlayer.setVolume(crossfaded_1, crossfaded_1);
                }
            } else if (progress == 8) {
                crossfaded_1 = volume_1 * 0f;
                if (mp_mediaPlayer != null) {
                    mp_mediaPlayer.setVolume(crossfaded_1, crossfaded_1);
                }
            }
        } else if (seekBar.equals(sb_seeksound1)) {
            // Position bars work in milliseconds. Only user drags seek; the timer's setProgress
            // calls arrive with fromUser false, so they move the thumb without seeking the player
            // back.
            if (mp_mediaPlayer != null) {
                if (fromUser) {
                    mp_mediaPlayer.seekTo(progress);
                }
            }
        } else if (seekBar.equals(sb_seeksound2)) {
            if (mp_mediaPlayer2 != null) {
                if (fromUser) {
                    mp_mediaPlayer2.seekTo(progress);
                }
            }
        }
    }

    /**
     * Touch start and stop need no action; all the work happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onBackPressed() {

        if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("DoubleStart")) {
            AppManage.getInstance(this).CloseActivityWithAds(this, "true");
        } else if (AppManage.mysharedpreferences.getString("StartMode", "").equalsIgnoreCase("SingleStart")) {
            AppManage.getInstance(this).CloseActivityWithAds(this, "true");
        } else {
            if (AppManage.mysharedpreferences.getString("DoubleBackToExit", "").equalsIgnoreCase("on")) {
                if (doubleBackToExitPressedOnce) {
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity.
                    finishAffinity();
                    return;
                }
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // The reset is posted to the main thread, the same thread that handles back
                // presses, so one thread reads and writes the flag.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);

            } else {
                // The exit screen opens without a transition animation, and finish removes the
                // mixer from the back stack.
                Intent intent = new Intent(this, d_ExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Share_Common.volume1 = volume_1;
        Share_Common.volume2 = volume_2;
        if (mp_mediaPlayer != null) {
            Log.e(TAG, "onPause:getCurrentPosition :: " + mp_mediaPlayer.getCurrentPosition());
            if (mp_mediaPlayer.getCurrentPosition() == 0) {
                Log.e(TAG, "onPause:getCurrentPosition  zero");
                isPause = true;
                mediaOneIsNotStarted = true;
            }
        }

        if (mp_mediaPlayer2 != null) {
            Log.e(TAG, "onPause:getCurrentPosition :: " + mp_mediaPlayer2.getCurrentPosition());
            if (mp_mediaPlayer2.getCurrentPosition() == 0) {
                Log.e(TAG, "onPause:getCurrentPosition  zero");
                isPause_1 = true;
                mediaTwoIsNotStarted = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        volume_1 = Share_Common.volume1;
        volume_2 = Share_Common.volume2;
        // A deck that was never loaded has a null player and is skipped.
        if (mp_mediaPlayer != null) {
            if (isPause) {
                mp_mediaPlayer.pause();
            } else {
                mp_mediaPlayer.start();
            }
        }

        if (mp_mediaPlayer2 != null) {

            if (isPause_1) {
                mp_mediaPlayer2.pause();
            } else {
                mp_mediaPlayer2.start();
            }

        }

        // Both flags must be set for a bundled-track pick to apply. They are cleared at once so a
        // later resume does not load the same pick again.
        if (Share_Common.isFromLocalActivity) {
            if (Share_Common.isSelectedFromLocal) {
                Share_Common.isSelectedFromLocal = false;
                Share_Common.isFromLocalActivity = false;
                if (Share_Common.add_mp3 == 0) {

                    // local marks deck 1's source as bundled for the rebuild path in onClick.
                    // custom is cleared so only one source gets rebuilt.
                    local = true;
                    custom = false;
                    if (mp_mediaPlayer != null) {
                        // The old player is released and its animations stopped before the field
                        // is replaced by the new track's player.
                        mp_mediaPlayer.release();
                        stopAnimationHandle(iv_handle1);
                        stopAnimation(rv_soundDisk1);
                    }
                    // selected_mp3_pos is copied into this deck's own slot, so a later pick for
                    // the other deck does not change the track this deck rebuilds.
                    Share_Common.selected_mp3_pos_media1 = Share_Common.selected_mp3_pos;
                    mp_mediaPlayer = MediaPlayer.create(Main_Activity.this, songs[Share_Common.selected_mp3_pos_media1]);
                    mp_mediaPlayer.setOnPreparedListener(this);
                    tv_song1.setText(song_names[Share_Common.selected_mp3_pos_media1]);
                    mp_mediaPlayer.setVolume(volume_1, volume_1);
                    Share_Common.mediaDuretion1 = mp_mediaPlayer.getDuration();

                    // The artwork is cleared. The deck now shows play and holds a stopped,
                    // prepared player, and isPlaying set means the next play press starts that
                    // player instead of loading the bundled default.
                    iv_songImage.setImageBitmap(null);
                    iv_play1.setVisibility(View.VISIBLE);
                    iv_stop1.setVisibility(View.GONE);
                    isPlaying = true;
                } else if (Share_Common.add_mp3 == 1) {
                    // Deck 2 counterpart, which writes selected_mp3_pos_media2 and the _1 flags.
                    local_1 = true;
                    custom_1 = false;
                    if (mp_mediaPlayer2 != null) {
                        mp_mediaPlayer2.release();
                        stopAnimationHandle(iv_handle2);
                        stopAnimation(rv_soundDisk2);
                    }
                    Share_Common.selected_mp3_pos_media2 = Share_Common.selected_mp3_pos;
                    mp_mediaPlayer2 = MediaPlayer.create(Main_Activity.this, songs[Share_Common.selected_mp3_pos_media2]);
                    mp_mediaPlayer2.setOnPreparedListener(this);
                    tv_song2.setText(song_names[Share_Common.selected_mp3_pos_media2]);
                    Share_Common.mediaDuretion2 = mp_mediaPlayer2.getDuration();
                    mp_mediaPlayer2.setVolume(volume_2, volume_2);

                    iv_songImage2.setImageBitmap(null);
                    iv_play2.setVisibility(View.VISIBLE);
                    iv_stop2.setVisibility(View.GONE);
                    isPlaying_1 = true;
                }
            }
        }
        // A custom pick follows the same steps, with the player source, title and optional artwork
        // taken from Share_Common fields.
        if (Share_Common.isFromCustomSongsActivity) {
            if (Share_Common.isSelectedFromCustom) {
                Share_Common.isSelectedFromCustom = false;
                Share_Common.isFromCustomSongsActivity = false;
                if (Share_Common.add_mp3 == 0) {
                    custom = true;
                    local = false;
                    if (mp_mediaPlayer != null) {
                        mp_mediaPlayer.release();
                        stopAnimationHandle(iv_handle1);
                        stopAnimation(rv_soundDisk1);
                    }
                    // If track1 is null, nothing is loaded, but the old player has already been
                    // released and custom stays true.
                    if (Share_Common.track1 != null) {
                        mp_mediaPlayer = MediaPlayer.create(Main_Activity.this, Share_Common.track1);
                        mp_mediaPlayer.setOnPreparedListener(this);
                        tv_song1.setText(String.valueOf(Share_Common.songName_1));
                        mp_mediaPlayer.setVolume(volume_1, volume_1);
                        Share_Common.mediaDuretion1 = mp_mediaPlayer.getDuration();

                        // Artwork is set only when a URI is present; otherwise the previous image
                        // stays.
                        if (Share_Common.artist_image != null)
                            iv_songImage.setImageURI(Share_Common.artist_image);

                        iv_play1.setVisibility(View.VISIBLE);
                        iv_stop1.setVisibility(View.GONE);
                        isPlaying = true;
                    }
                } else if (Share_Common.add_mp3 == 1) {
                    custom_1 = true;
                    local_1 = false;
                    if (mp_mediaPlayer2 != null) {
                        mp_mediaPlayer2.release();
                        stopAnimationHandle(iv_handle2);
                        stopAnimation(rv_soundDisk2);
                    }
                    if (Share_Common.track2 != null) {
                        mp_mediaPlayer2 = MediaPlayer.create(Main_Activity.this, Share_Common.track2);
                        mp_mediaPlayer2.setOnPreparedListener(this);
                        tv_song2.setText(String.valueOf(Share_Common.songName_2));
                        mp_mediaPlayer2.setVolume(volume_2, volume_2);
                        Share_Common.mediaDuretion2 = mp_mediaPlayer2.getDuration();

                        if (Share_Common.artisr_image2 != null)
                            iv_songImage2.setImageURI(Share_Common.artisr_image2);

                        iv_play2.setVisibility(View.VISIBLE);
                        iv_stop2.setVisibility(View.GONE);
                        isPlaying_1 = true;
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The decks' position timers and players end with the mixer.
        if (timer != null) timer.cancel();
        if (timer_1 != null) timer_1.cancel();
        if (mp_mediaPlayer != null) mp_mediaPlayer.release();
        if (mp_mediaPlayer2 != null) mp_mediaPlayer2.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Play does not wait for this: MediaPlayer.create returns players that are already
        // prepared, before this listener is set.
        flag = true;
    }

    /**
     * Opens the song list with a slide transition. The pick comes back through Share_Common, which
     * onResume reads, not through an activity result.
     */
    public void nextActivity() {
        Intent intent_list = new Intent(Main_Activity.this, CustomSonglist_Activity.class);
        startActivity(intent_list);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Changes deck 1's playback speed. It returns false below API 23, where PlaybackParams does
     * not exist, and true when there is no player, since there is nothing to change. Otherwise it
     * copies the player's current params, replaces only the speed and applies them; for example,
     * 1.5f plays the track at one and a half times its normal rate.
     */
    private boolean setMusicSpeed1(float speed) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (mp_mediaPlayer == null) {
            return true;
        }
        PlaybackParams pp = mp_mediaPlayer.getPlaybackParams();
        pp.setSpeed(speed);
        mp_mediaPlayer.setPlaybackParams(pp);
        return true;
    }

    /**
     * Deck 2 version of setMusicSpeed1, with the same return rules.
     */
    private boolean setMusicSpeed2(float speed) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (mp_mediaPlayer2 == null) {
            return true;
        }
        PlaybackParams pp = mp_mediaPlayer2.getPlaybackParams();
        pp.setSpeed(speed);
        mp_mediaPlayer2.setPlaybackParams(pp);
        return true;
    }

    /**
     * Turns one deck disc from start to end degrees over duration ms about its centre, and
     * fillAfter holds the end angle. left selects rv_soundDisk2 and false selects rv_soundDisk1.
     * For example, start 0, end 90 and duration 500 leave that disc a quarter turn round after
     * half a second.
     */
    private void animateDisc(double start, double end, long duration,
                             boolean left, boolean fromUser) {

        RotateAnimation rotate = new RotateAnimation((float) start,
                (float) end, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);

        if (left) {
            rv_soundDisk2.startAnimation(rotate);
        } else {
            rv_soundDisk1.startAnimation(rotate);
        }
    }
}
