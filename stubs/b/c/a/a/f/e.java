/*
 * Stand-in for the Play Games leaderboards client (not served): it keeps the best (lowest) score
 * of each leaderboard for today, this week and all time, and tells which of them a score beats.
 */
package b.c.a.a.f;

import android.app.Activity;

import app.tasks.internal.Task;
import b.c.a.a.c.j.b_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

public final class e extends b_2 {
  /** Leaderboard id and span to the period and the best score kept for it. */
  public static final Map<String, long[]> best = new HashMap<>();

  public e(Activity activity, GoogleSignInAccount account) {
    super(activity, account);
  }

  public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
    long day = System.currentTimeMillis() / 86400000L;
    // Spans: 0 today, 1 this week (from Sunday), 2 all time.
    long[] periods = {day, (day + 4) / 7, 0};
    ScoreSubmissionData data = new ScoreSubmissionData();
    synchronized (best) {
      for (int span = 0; span < 3; span++) {
        long[] kept = best.get(leaderboardId + "/" + span);
        // Here a lower score always wins, and a tie is not a new best; Play Games leaderboards can
        // rank higher scores first.
        boolean newBest = kept == null || kept[0] != periods[span] || score < kept[1];
        if (newBest) {
          best.put(leaderboardId + "/" + span, new long[] {periods[span], score});
        }
        data.results[span] = new Result(newBest);
      }
    }
    Task<ScoreSubmissionData> task = new Task<>();
    task.setResult(data);
    return task;
  }

  public static final class ScoreSubmissionData {
    public final Result[] results = new Result[3];

    public Result getScoreResult(int span) {
      return results[span];
    }
  }

  public static final class Result {
    public final boolean newBest;

    public Result(boolean newBest) {
      this.newBest = newBest;
    }
  }
}
