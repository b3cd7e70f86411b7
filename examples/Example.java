/*
 * Registers two options, reads them from the arguments and starts console logging at INFO level. A
 * task definition is then scheduled every 200 milliseconds, with the count given to the periodic
 * schedule. Each run counts down a latch sized to the count. The main thread waits on that latch
 * for at most ten seconds, cancels all scheduled tasks and reports whether every run happened.
 */
package examples;

import com.cynotix.Configuration.Config;
import com.cynotix.Configuration.IntegerOption;
import com.cynotix.Configuration.Option;
import com.cynotix.Configuration.StringOption;
import com.cynotix.Log.ConsoleStream;
import com.cynotix.Log.Level;
import com.cynotix.Log.Log;
import com.cynotix.Schedule.CalendarUnit;
import com.cynotix.Schedule.PeriodicSchedule;
import com.cynotix.Schedule.Scheduler;
import com.cynotix.Schedule.TaskDefinition;
import com.cynotix.Task.StopRequestHandler;
import com.cynotix.Task.Task;
import com.cynotix.Task.TaskProgression;
import com.cynotix.Task.TaskResult;
import com.cynotix.Translation.ConstantMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads two options, then runs a task "count" times every 200 ms.
 * Run: java -cp target/classes examples/Example.java -name demo -count 3
 */
public class Example {
    static final StringOption NAME = new StringOption("name", "Name of the task", "hello");
    static final IntegerOption COUNT = new IntegerOption("count", "Number of runs", 2);

    public static void main(String[] iArgs) throws InterruptedException {
        Config.register(new Option[] {NAME, COUNT});
        Config.processArgs(iArgs);
        Log.initialize(new ConsoleStream(), Level.INFO);
        Log.info("Example", "Running " + NAME.getValue() + " " + COUNT.getValue() + " times");

        // The latch starts at the count and reaches zero only after that many runs, which is what
        // releases the wait below.
        final CountDownLatch lDone = new CountDownLatch(COUNT.getValue());
        TaskDefinition lDefinition = new TaskDefinition() {
            public Task createTask() {
                return new Task() {
                    public TaskResult run(TaskProgression iProgression, StopRequestHandler iStopRequestHandler) {
                        lDone.countDown();
                        // The count-down comes first so numbering starts at 1: with count 3, the
                        // first run drops the latch to 2 and prints 3 - 2 = 1.
                        System.out.println(NAME.getValue() + " run " + (COUNT.getValue() - lDone.getCount()));
                        return new TaskResult(null);
                    }
                    public ConstantMessage getName() { return new ConstantMessage(NAME.getValue()); }
                };
            }
            public String getTaskName() { return NAME.getValue(); }
            public String getDescription() { return "prints its name"; }
        };

        Scheduler lScheduler = new Scheduler();
        lScheduler.scheduleTask(new PeriodicSchedule(CalendarUnit.MILLISECOND, 200, COUNT.getValue()), lDefinition);
        // Returns false if the latch has not reached zero within ten seconds.
        boolean lAllRun = lDone.await(10, TimeUnit.SECONDS);
        // Tasks are cancelled whether or not the wait timed out.
        lScheduler.cancellAllTasks();
        System.out.println(lAllRun ? "All " + COUNT.getValue() + " runs done" : "Timed out");
    }
}
