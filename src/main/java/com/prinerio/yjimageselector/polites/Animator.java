package com.prinerio.yjimageselector.polites;

public class Animator extends Thread {

	private boolean running = false;
	private boolean active = false;
	private Animation animation;
	private long lastTime = -1;
	private GestureImageView view;

	public Animator(GestureImageView view, String name) {
		super(name);
		this.view = view;
	}

	@Override
	public void run() {
		running = true;

		while (running) {
			// active loop (go until animation is told to stop)
			while (active && animation != null) {
				// update
				long now = System.currentTimeMillis();
				// Elapsed time since the previous frame, or since activate for the first frame.
				synchronized (this) {
					active = animation.update(view, now - lastTime);
				}
				view.redraw();
				lastTime = now;

				// sleep
				while (active) {
					// Waits in 32 ms slices for the view to draw; interruption ends the animation.
					try {
						if (view.waitForDraw(32)) {
							break;
						}
					} catch (InterruptedException e) {
						active = false;
					}
				}
			}

			// wait till next animation starts
			synchronized (this) {
				if (running && !active) {
					try {
						// Sleeps until activate or finish calls notifyAll.
						wait();
					} catch (InterruptedException e) {
						// nothing to do
					}
				}
			}
		}
	}

	public synchronized void finish() {
		running = false;
		active = false;
		notifyAll();
	}

	public void play(Animation animation) {
		// interrupt other animations
		if (active) {
			cancel();
		}

		// activate
		this.animation = animation;
		activate();
	}

	public synchronized void activate() {
		// Reset so the first update measures from now, not from the last animation.
		lastTime = System.currentTimeMillis();
		active = true;

		// if no animation running, notify the monitor so it can
		// start the processing
		notifyAll();
	}

	public void cancel() {
		active = false;
	}

}
