/**
 * Runs the generation loop on its own thread. run polls forever: while numgenerations is positive
 * it calls cellautoapp.calc1 once per generation, paces each generation to delay milliseconds, and
 * then repaints the main window, status bar and, if needed, the edit table. The first positive
 * pass calls cellautoapp.run2 and sets running. Once the count reaches zero it applies any pending
 * undoevent and calls stop2. rungenerations is a separate blocking loop through cellautoapp.calc
 * that can stop early through done.
 */
class cellautothreadc extends Thread {
	public boolean running = false;
	public boolean done = false;
	public int numgenerations = 0;
	public boolean repaint_every_generation = true;
	/**
	 * Target milliseconds per generation; each sleep is delay minus the time the generation took,
	 * but never less than 1 ms.
	 */
	public long delay = 1000;
	/**
	 * When true at the end of a run, the loop that finishes calls cellautoapp.undo once and clears
	 * the flag.
	 */
	static boolean undoevent = false;

	cellautothreadc(int _numgenerations, boolean _repaint_every_generation,
			long _delay) {
		numgenerations = _numgenerations;
		repaint_every_generation = _repaint_every_generation;
		delay = _delay;
		done = false;
		running = false;
	}

	public void run() {
		long next_time;
		long delta;//difference between delay and the time spent on a generation
		boolean repaint_this_generation = true;
		for (;;) {
			try {
				if (numgenerations > 0) {
					if (!running) {
						cellautoapp.run2();
						running = true;
					}

					repaint_this_generation = repaint_every_generation;
					if ((numgenerations & 63) == 0) {
						repaint_this_generation = true;
					}
					// Running forward clears the redo data before any new generation is computed.
					cellautoapp.redodata.clear();
					long timeloopstart = System.currentTimeMillis();
					while (numgenerations > 0) {
						next_time = System.currentTimeMillis();
						cellautoapp.calc1();
						numgenerations--;
						// With delay 1000 and a 30 ms generation, delta is 970; a generation
						// slower than delay gives a negative value, which is clamped to 1.
						delta = (delay - (System.currentTimeMillis() - next_time));
						if (delta < 1) {
							delta = 1;
						}
						sleep(delta);
						// hand back to the repaint at least every 200 ms
						if (System.currentTimeMillis() - timeloopstart > 200) {
							break;
						}
					} // while numgenerations>0
					// repaint
					cellautoapp.cellautomainwindow.repaint();
					cellautoapp.updatestatusbar();
					if (!cellautoapp.cellautorule.lookuptableallused) {
						cellautoapp.edittablewindow.repaint();
					}
				} else {
					if (running) {
						if (undoevent) {
							cellautoapp.undo();
							undoevent = false;
						}
						cellautoapp.stop2();
						running = false;
					}
					// Idle poll: waits one millisecond between checks of numgenerations.
					sleep(1);
				}//numgenerations>0
			} catch (InterruptedException e) {
				// An interrupt only prints the stack trace and the loop carries on, so run never
				// returns.
				e.printStackTrace();
			} //try
		} //for
	} //run

	/**
	 * Blocking variant: computes generations through cellautoapp.calc on the caller's thread,
	 * stops early when done is set, then applies any pending undo and repaints.
	 */
	public void rungenerations() {
		if (cellautoapp.verbose) {
			System.out.println("start");
		}
		done = false;
		running = true;
		long next_time = System.currentTimeMillis();
		long delta = 0;//difference between delay and the time spent on a generation
		while (numgenerations > 0) {

			try {
				cellautoapp.calc(1, repaint_every_generation);

				delta = (delay - (System.currentTimeMillis() - next_time));
				if (delta < 1) {
					delta = 1;
				}
				sleep(delta);
				// Reset after the sleep, so the next delta measures only the next calc.
				next_time = System.currentTimeMillis();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Checked after the sleep and before the decrement, so on a stop numgenerations still
			// counts the generation just computed.
			if (done) {
				break;
			}

			numgenerations--;
		}

		running = false;
		if (undoevent) {
			cellautoapp.undo();
			undoevent = false;
		}
		cellautoapp.cellautomainwindow.repaint();
		if (!cellautoapp.cellautorule.lookuptableallused) {
			cellautoapp.edittablewindow.repaint();
		}
		if (cellautoapp.verbose) {
			System.out.println("done");
		}
	} //rungenerations
} // cellautothreadc
