/*
 * Loading the class registers one observer: a new Job and a FrameworkAdapter over a Factory are
 * added to the shared Dispatcher's observable. registry is volatile, so each thread reads its
 * latest value.
 */
package bootstrap;

import app.tasks.ConfigRegistry;
import app.tasks.Dispatcher;
import app.tasks.FrameworkAdapter;

import runtime.Coroutines;

import executor.Job;

import callbacks.Factory;

public abstract class Bootstrap {
	public static volatile ConfigRegistry registry;

	static {
		Dispatcher dispatcher = Dispatcher.instance;
		Job job = Coroutines.newJob();
		Factory factory = new Factory(2);

		dispatcher.getClass();
		FrameworkAdapter adapter = new FrameworkAdapter(factory, 0);
		dispatcher.observable.addObserver(job, adapter);
	}
}
