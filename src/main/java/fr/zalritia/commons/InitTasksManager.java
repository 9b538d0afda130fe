/*
 * Runs initialisation tasks one after another. Each task must call end() when it finishes; end()
 * reports progress and starts the next task, and after the last one listener.end fires. The
 * progress maximum is set to the task count before the first task starts.
 */
package fr.zalritia.commons;


import java.util.List;

public class InitTasksManager {

    private final List<InitTask> tasks;
    private final TaskListener listener;
    /**
     * Index of the next task to run; it starts at 0 and only grows, so calling execute again after
     * completion just calls listener.end.
     */
    private int index;

    public InitTasksManager(List<InitTask> tasks, TaskListener listener) {
        this.tasks = tasks;
        this.listener = listener;
    }

    public void execute() {
        listener.setMax(tasks.size());
        executeNext();
    }

    private void executeNext() {
        // With an empty list, setMax(0) is followed at once by end.
        if (index >= tasks.size()) {
            listener.end();
            return;
        }
        // The index moves forward before doExecute, so a task that calls end() synchronously
        // starts the next task instead of running again.
        InitTask task = tasks.get(index++);
        listener.currentTask(task.name);
        // The manager is linked just before execution, so end() may only be called on a task this
        // manager has started.
        task.manager = this;
        task.doExecute();
    }

    public abstract static class InitTask {

        private final String name;
        private InitTasksManager manager;

        public InitTask(String name) {
            this.name = name;
        }

        protected abstract void doExecute();

        protected void end() {
            manager.listener.notifyProgress();
            manager.executeNext();
        }
    }

    public interface TaskListener {
        void setMax(int max);

        void currentTask(String currentTask);

        void notifyProgress();

        void end();
    }
}
