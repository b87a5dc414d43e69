package dev.alretec.client;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_2960;
import net.minecraft.class_3419;

/** One looping theme track for a phase; fades in, and fades out when stopped. */
final class EchoTrack extends class_1102 implements class_1117 {
	private static final float MAX_VOLUME = 0.85f;
	final int phase;
	private float fade = 0.05f;
	private boolean fading;
	private boolean done;

	EchoTrack(int phase) {
		// Phase is zero-based, so phase 0 loads aur7_theme_1.
		super(new class_2960("alretec", "aur7_theme_" + (phase + 1)),
				class_3419.field_15253, class_1113.method_43221());
		this.phase = phase;
		this.field_5446 = true;
		this.field_18936 = true;
		this.field_5440 = class_1113.class_1114.field_5478;
		this.field_5442 = fade * MAX_VOLUME;
	}

	void fadeOut() { this.fading = true; }

	@Override
	public void method_16896() {
		// No heartbeat for three seconds: fade out as if stopped.
		if (!fading && System.nanoTime() - EchoMusicClient.lastSeen > 3_000_000_000L) fading = true;
		// Each call adds 0.02 or subtracts 0.04, so a fade-out from full takes 25 calls, and once
		// fading starts it never reverses.
		fade += fading ? -0.04f : 0.02f;
		if (fade > 1f) fade = 1f;
		// The track finishes only after fading reaches zero, never while rising.
		if (fade <= 0f && fading) { fade = 0f; done = true; }
		this.field_5442 = fade * MAX_VOLUME;
	}

	@Override
	public boolean method_4793() { return done; }
}
