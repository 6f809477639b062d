/*
 * Builds the metronome screen from Utility's shared state and follows MetronomeService in two
 * ways: the bound connection makes this activity its TickListener, which updates the tempo label,
 * and a local "SoundData" broadcast redraws the rounds. onCreate fills Utility.highlightList
 * before it makes the adapter and binds. onDestroy drops both links. Start and pause reach the
 * service as started intents, not through the binder.
 */
package com.app.projectpractice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.projectpractice.Adaptor.TempoRoundAdaptor;
import com.app.projectpractice.Model.MusicModelList;
import com.app.projectpractice.Service.MetronomeService;
import com.app.projectpractice.Util.GlobalValues;
import com.app.projectpractice.Util.Utility;

/**
 * The main screen: one tempo round per beat, the metronome's start and stop, and the way to sign
 * in.
 */
public class MainActivity extends AppCompatActivity implements MetronomeService.TickListener {

    public enum UserMode { logged_out, logged_in }

    /**
     * Static, so SignIn and the tests read and change the same mode; each onCreate resets it from
     * the stored is_logged flag.
     */
    public static UserMode userMode = UserMode.logged_out;

    EditText tempo_et;
    TextView tempo_tv;
    TempoRoundAdaptor tempoRoundAdaptor;

    // Each SoundData tick moves Utility.selectedPositionRound, so the rounds are drawn again.
    private final BroadcastReceiver soundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tempoRoundAdaptor.notifyDataSetChanged();
        }
    };

    /**
     * The cast expects the LocalBinder that MetronomeService returns to a bind from this process.
     * After that, the service calls onBpmChanged here.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((MetronomeService.LocalBinder) service).getService().setTickListener(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userMode = new GlobalValues(this).getBoolean("is_logged") ? UserMode.logged_in : UserMode.logged_out;

        tempo_et = findViewById(R.id.tempo_input);
        tempo_tv = findViewById(R.id.tempo_text);

        // The list is cleared and rebuilt so that a recreated activity does not add to the old
        // rounds; a measure of 4 gives rounds 0 to 3, all initial.
        Utility.sizeData = Utility.measureData;
        Utility.highlightList.clear();
        for (int i = 0; i < Utility.sizeData; i++) {
            MusicModelList round = new MusicModelList();
            round.setInitial(true);
            round.setPosition(i);
            Utility.highlightList.add(round);
        }
        tempoRoundAdaptor = new TempoRoundAdaptor(this, Utility.sizeData);
        ((RecyclerView) findViewById(R.id.recycler_rounds)).setAdapter(tempoRoundAdaptor);

        LocalBroadcastManager.getInstance(this).registerReceiver(soundReceiver, new IntentFilter("SoundData"));
        bindService(new Intent(this, MetronomeService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(soundReceiver);
        // Both are dropped before super.onDestroy, so no later broadcast redraws the adapter of a
        // destroyed screen.
        unbindService(connection);
        super.onDestroy();
    }

    public void start_clicked(View view)
    {
        Intent intent = new Intent(this, MetronomeService.class).setAction(MetronomeService.ACTION_START);
        // With no tempo given, the service keeps the one it has.
        if (tempo_et.getText().length() > 0) {
            intent.putExtra(MetronomeService.EXTRA_BPM, Integer.parseInt(tempo_et.getText().toString()));
        }
        startService(intent);
    }

    public void stop_clicked(View view)
    {
        startService(new Intent(this, MetronomeService.class).setAction(MetronomeService.ACTION_PAUSE));
    }

    public void sign_in_clicked(View view)
    {
        startActivity(new Intent(this, SignIn.class));
    }

    /**
     * The value is the rate the service reports, not the typed tempo: MetronomeServiceTest gets
     * 150 for 100 bpm with three beats and two subdivisions.
     */
    @Override
    public void onBpmChanged(int bpm) {
        tempo_tv.setText(String.valueOf(bpm));
    }

    /**
     * soundReceiver redraws the rounds instead, so the tick callbacks have nothing to do here.
     */
    @Override
    public void onTick(boolean isBeatTick, int circlePosition) {
    }

    @Override
    public void onStartTicks() {
    }

    @Override
    public void onStopTicks() {
    }
}
