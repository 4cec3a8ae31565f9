/*
 * Animates the flip of header views described by the TabFlipModel list that a subclass returns
 * from getModels, and keeps the list adapter's per-key flags in step. start() builds one shared
 * FlipAnimation with start, end and progress listeners, attaches click handlers, and restores each
 * model's auto-flip and face from FlightTabSettings. A click reaches scheduleFlip, which toggles
 * and persists auto-flip after a second. The end listener calls scheduleDelayedFlip, which calls
 * startFlipAnimation, so flipping repeats while any model auto-flips and flipEnabled holds.
 * pauseFlip, onVisibilityChanged, reloadFlipState and refresh adjust the shared flags that
 * resumeFlip later consumes, and onDestroy disposes pending timers.
 */
package com.zenverio.goms.kmg.airport.select;

import android.text.TextUtils;
import android.view.animation.Animation;

import com.zenverio.goms.kmg.module.flight.model.data.TabFlipModel;
import com.zenverio.goms.kmg.module.flight.ui.adapter.FilterState;
import com.zenverio.goms.kmg.module.flight.ui.animation.FlipAnimation;
import com.zenverio.goms.kmg.module.flight.ui.animation.FlipListenerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class TabFlipController {

	public static final Companion COMPANION = new Companion();

	private final TabPage host;
	/**
	 * Gates whether scheduled cycles start the animation; starts true and is cleared by pauseFlip
	 * or when the last auto-flip is turned off.
	 */
	private boolean flipEnabled;
	/**
	 * When set, the next resumeFlip re-enables flipping, schedules a cycle and clears it; starts
	 * true.
	 */
	private boolean reloadPending;
	/**
	 * Last value passed to onVisibilityChanged; resumeFlip consumes it once.
	 */
	private boolean refreshPending;
	/**
	 * Shared animation created by start(); it is the only one carrying the start, end and progress
	 * listeners.
	 */
	private FlipAnimation animation;
	/**
	 * Pending one-second timer from startFlipAnimation; while it is not disposed, further start
	 * requests are dropped.
	 */
	private Disposable flipDisposable;
	/**
	 * Time the shared animation last started, compared against 6000 ms in scheduleFlip.
	 */
	private long lastFlipTime;
	/**
	 * Per-key click timers; a live entry turns repeated clicks on that key within the delay into
	 * no-ops.
	 */
	private HashMap<String, Disposable> disposables;
	private final FilterState adapter;

	/**
	 * Toggles one model's auto-flip one second after a click and then starts or stops the
	 * animation to match; does nothing when there are no models.
	 */
	private final void scheduleFlip(String key) {
		if (hasModels()) {
			if (disposables.get(key) != null) {
				Disposable disposable = disposables.get(key);
				if (disposable == null || !disposable.isDisposed()) {
					return;
				}
			}
			// Runs on the main thread because the callback touches views and the adapter.
			Disposable disposable = Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Long>() {
						@Override
						public final void accept(Long tick) {
							TabFlipModel model = access$findModel(TabFlipController.this, key);
							if (model != null) {
								model.setAutoFlip(!model.isAutoFlip());
								// The new state is written to FlightTabSettings and the adapter
								// before the text is refreshed, so a later syncFlipState or
								// start() reads the same value.
								FlightTabSettings.setAutoFlip(model.getModelKey(), model.isAutoFlip());
								access$getAdapter$p(TabFlipController.this).setKeyEnabled(model.getModelKey(),
										model.isAutoFlip());
								model.setFlipText();
								boolean autoFlip = model.isAutoFlip();
								int autoFlipCount = 0;
								if (autoFlip) {
									if (!access$isFlipEnabled$p(TabFlipController.this)) {
										access$setFlipEnabled$p(TabFlipController.this, true);
									}
									Iterable<TabFlipModel> models = getModels();
									if (models != null) {
										for (TabFlipModel tabFlipModel : models) {
											if (tabFlipModel.isAutoFlip()) {
												autoFlipCount++;
											}
										}
									}
									// 仅此一个在翻转，或上次翻转开始已超过 6 秒时立即翻转
									if (autoFlipCount == 1
											|| System.currentTimeMillis() - access$getLastFlipTime$p(TabFlipController.this) > 6000L) {
										// Example: with two models auto-flipping and the last
										// start 3000 ms ago, neither test passes and nothing
										// starts here; the running cycle's end callback schedules
										// the next cycle, and startFlipAnimation includes this
										// model because it now auto-flips.
										access$startFlipAnimationFor(TabFlipController.this);
									}
								} else {
									// Turning off notifies only this key. When no model auto-flips
									// any more, flipping is disabled, the animation is stopped and
									// the face currently shown is persisted.
									access$notifyChangedKeys(TabFlipController.this,
											Collections.singletonList(model.getModelKey()));
									if (!access$hasAutoFlip(TabFlipController.this)) {
										if (access$isFlipEnabled$p(TabFlipController.this)) {
											access$setFlipEnabled$p(TabFlipController.this, false);
										}
										access$stopAnimationFor(TabFlipController.this);
										FlightTabSettings.setShowFontText(model.getModelKey(), model.isFrontFlipText());
									}
								}
							}
							// Disposing the finished timer frees the key so its next click is
							// accepted.
							Disposable self = (Disposable) access$getDisposables$p(TabFlipController.this).get(key);
							if (self != null) {
								self.dispose();
							}
						}
					});
			disposables.put(key, disposable);
		}
	}

	/**
	 * Used by refresh() when a model auto-flips: re-enables flipping and queues the next cycle.
	 */
	private final void enableFlip() {
		if (!flipEnabled) {
			flipEnabled = true;
		}
		scheduleDelayedFlip();
	}

	private final void refreshFlipText() {
		Iterable<TabFlipModel> models = getModels();
		if (models != null) {
			for (TabFlipModel tabFlipModel : models) {
				tabFlipModel.setFlipText();
			}
		}
	}

	/**
	 * Shows each model's front text and clears any background left by flipping; used when there is
	 * nothing to flip.
	 */
	private final void restoreViews() {
		Iterable<TabFlipModel> models = getModels();
		if (models != null) {
			for (TabFlipModel tabFlipModel : models) {
				tabFlipModel.getView().setText(tabFlipModel.getFontText());
				if (tabFlipModel.getView().getBackground() != null) {
					tabFlipModel.getView().setBackground(null);
				}
			}
		}
	}

	private final boolean anyAutoFlip() {
		Iterable<TabFlipModel> models = getModels();
		if (models != null) {
			for (TabFlipModel tabFlipModel : models) {
				if (tabFlipModel.isAutoFlip()) {
					return true;
				}
			}
		}
		return false;
	}

	private final boolean hasModels() {
		Collection<TabFlipModel> models = getModels();
		// True only for a non-null, non-empty list.
		return models != null && (models.isEmpty() ^ true);
	}

	private final void notifyItemsChanged(List<String> list) {
		if (!list.isEmpty()) {
			// 只变了一个时以其 key 为 payload，否则整表刷新
			String payload = list.size() == 1 ? list.get(0) : "ALL";
			FilterState filterState = adapter;
			// Notifies the whole item range. Example: keys [flip_status_key] send that key as the
			// payload, while two keys send ALL.
			filterState.notifyItemRangeChanged(0, filterState.getItemCount(), payload);
		}
	}

	/**
	 * Queues one start of the flip after 1000 ms. A call made while a start is still queued is
	 * dropped, which merges requests from overlapping schedules.
	 */
	private final void startFlipAnimation() {
		Disposable disposable = flipDisposable;
		if (disposable == null || (disposable != null && disposable.isDisposed())) {
			flipDisposable = Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Long>() {
						@Override
						public final void accept(Long tick) {
							// If start() has not built the shared animation, nothing starts, but
							// the timer still disposes itself.
							if (access$getAnimation$p(TabFlipController.this) != null) {
								// 第一个翻转的视图使用带监听的共享动画，其余的各用一个新动画
								boolean started = false;
								Iterable<TabFlipModel> models = getModels();
								if (models != null) {
									for (TabFlipModel tabFlipModel : models) {
										if (tabFlipModel.isAutoFlip()) {
											if (started) {
												Animation flip = new FlipAnimation();
												// Extra views get their own listener-less animation
												// of the same 2000 ms length, so the callbacks fire
												// once per cycle, not once per view.
												flip.setDuration(2000L);
												tabFlipModel.getView().startAnimation(flip);
												continue;
											}
											tabFlipModel.getView().startAnimation(access$getAnimation$p(TabFlipController.this));
											started = true;
										}
									}
								}
							}
							// Disposing itself lets the next call queue a new start.
							Disposable self = access$getFlipDisposable$p(TabFlipController.this);
							if (self != null) {
								self.dispose();
							}
						}
					});
		}
	}

	/**
	 * Cancels the shared animation and tells the host that animation stopped.
	 */
	private final void stopAnimation() {
		FlipAnimation flipAnimation = animation;
		if (flipAnimation != null) {
			flipAnimation.cancelFlip();
		}
		host.onStopAnimation();
	}

	/**
	 * Reloads each model's persisted auto-flip; only models whose state differs also get their
	 * persisted face and text reloaded.
	 */
	private final void syncFlipState() {
		Iterable<TabFlipModel> models = getModels();
		if (models != null) {
			for (TabFlipModel tabFlipModel : models) {
				boolean isAutoFlip = FlightTabSettings.isAutoFlip(tabFlipModel.getModelKey());
				if (tabFlipModel.isAutoFlip() != isAutoFlip) {
					tabFlipModel.setAutoFlip(isAutoFlip);
					tabFlipModel.setFrontFlipText(FlightTabSettings.isShowFontText(tabFlipModel.getModelKey()));
					tabFlipModel.setFlipText();
				}
			}
		}
	}

	/**
	 * Clears auto-flip and shows the front text in memory only, without writing FlightTabSettings
	 * or notifying the adapter.
	 */
	public final void resetAutoFlip() {
		Iterable<TabFlipModel> models = getModels();
		if (models != null) {
			for (TabFlipModel tabFlipModel : models) {
				tabFlipModel.setAutoFlip(false);
				tabFlipModel.setFrontText();
			}
		}
	}

	/**
	 * Only an enabled controller forces every model back to its front face; the animation is
	 * stopped either way.
	 */
	public final void pauseFlip() {
		if (flipEnabled) {
			flipEnabled = false;
			Iterable<TabFlipModel> models = getModels();
			if (models != null) {
				for (TabFlipModel tabFlipModel : models) {
					tabFlipModel.setFrontFlipText(true);
				}
			}
		}
		stopAnimation();
	}

	public abstract List<TabFlipModel> getModels();

	/**
	 * Does nothing when there are no models, so no click listeners are attached either. It must
	 * run before the cycle methods can animate, because they use the animation it creates.
	 */
	public final void start() {
		Collection<TabFlipModel> models = getModels();
		if (!(models == null || models.isEmpty())) {
			animation = new FlipAnimation();
			if (animation != null) {
				// Each flip lasts 2000 ms. With the 2000 ms wait in scheduleDelayedFlip and the
				// 1000 ms timer in startFlipAnimation, a full cycle takes about 5 s.
				animation.setDuration(2000);
			}
			if (animation != null) {
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						// Skips the callback once the fragment has no activity.
						if (access$getHost$p(TabFlipController.this).getFragment().getActivity() == null) {
							return;
						}
						// After each flip, every key is marked not flipping and its allowed flag
						// is set to the face now shown. The adapter is then refreshed and the next
						// cycle scheduled; this chaining is what repeats the flip.
						if (access$isFlipEnabled$p(TabFlipController.this) || access$hasAutoFlip(TabFlipController.this)) {
							ArrayList<String> list = new ArrayList<>();
							Iterable<TabFlipModel> models = getModels();
							if (models != null) {
								for (TabFlipModel tabFlipModel : models) {
									list.add(tabFlipModel.getModelKey());
									access$getAdapter$p(TabFlipController.this).setKeyEnabled(tabFlipModel.getModelKey(), false);
									access$getAdapter$p(TabFlipController.this).setKeyAllowed(tabFlipModel.getModelKey(),
											tabFlipModel.isFrontFlipText());
								}
							}
							access$notifyChangedKeys(TabFlipController.this, list);
							scheduleDelayedFlip();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
						// Recording the start time here feeds the 6000 ms test in scheduleFlip.
						access$setLastFlipTime$p(TabFlipController.this, System.currentTimeMillis());
						ArrayList<String> list = new ArrayList<>();
						Iterable<TabFlipModel> models = getModels();
						if (models != null) {
							for (TabFlipModel tabFlipModel : models) {
								list.add(tabFlipModel.getModelKey());
								tabFlipModel.onAnimationStart();
								// Only auto-flipping models are marked as flipping in the adapter,
								// but all keys are notified so every header cell redraws.
								if (tabFlipModel.isAutoFlip()) {
									access$getAdapter$p(TabFlipController.this).setKeyEnabled(tabFlipModel.getModelKey(), true);
									access$getAdapter$p(TabFlipController.this).setKeyAllowed(tabFlipModel.getModelKey(),
											tabFlipModel.isFrontFlipText());
								}
							}
						}
						access$notifyChangedKeys(TabFlipController.this, list);
					}
				});
			}
			if (animation != null) {
				animation.setListener(new FlipListenerAdapter() {
					@Override
					public void onFlipProgress(float progress) {
						// 翻过一半后换成另一面的文字
						if (progress > 0.5F && progress < 1.0F) {
							Iterable<TabFlipModel> models = getModels();
							if (models != null) {
								for (TabFlipModel tabFlipModel : models) {
									tabFlipModel.updateViewText();
								}
							}
						}
					}
				});
			}
			Iterable<TabFlipModel> flipModels = getModels();
			if (flipModels != null) {
				for (TabFlipModel tabFlipModel : flipModels) {
					tabFlipModel.getView().setOnClickListener(new TabFlipClickListener(tabFlipModel, this));
					// Auto-flipping models always start on the front face; the others restore the
					// face persisted for them.
					tabFlipModel.setAutoFlip(FlightTabSettings.isAutoFlip(tabFlipModel.getModelKey()));
					tabFlipModel.setFrontFlipText(
							tabFlipModel.isAutoFlip() ? true : FlightTabSettings.isShowFontText(tabFlipModel.getModelKey()));
				}
			}
			if (hasModels()) {
				refreshFlipText();
			}
		}
	}

	/**
	 * Stops the animation and disposes every per-key click timer and the queued start.
	 */
	public final void onDestroy() {
		stopAnimation();
		Set<Map.Entry<String, Disposable>> entrySet = disposables.entrySet();
		for (Map.Entry<String, Disposable> entry : entrySet) {
			String key = entry.getKey();
			Disposable value = entry.getValue();
			if (value != null) {
				value.dispose();
			}
		}
		Disposable disposable = flipDisposable;
		if (disposable != null) {
			disposable.dispose();
		}
	}

	public final void setReloadPending(boolean pending) {
		reloadPending = pending;
	}

	/**
	 * With models, marks each key not flipping, sets its allowed flag to the current face,
	 * refreshes the text and notifies the adapter. It then sets reloadPending so the next
	 * resumeFlip restarts flipping. Without models it restores the views.
	 */
	public final void reloadFlipState() {
		if (hasModels()) {
			ArrayList modelKeys = new ArrayList();
			Iterable<TabFlipModel> models = getModels();
			if (models != null) {
				for (TabFlipModel tabFlipModel : models) {
					modelKeys.add(tabFlipModel.getModelKey());
					adapter.setKeyEnabled(tabFlipModel.getModelKey(), false);
					adapter.setKeyAllowed(tabFlipModel.getModelKey(), tabFlipModel.isFrontFlipText());
					tabFlipModel.setFlipText();
				}
			}
			notifyItemsChanged(modelKeys);
			reloadPending = true;
		} else {
			restoreViews();
		}
	}

	/**
	 * Syncs from FlightTabSettings. If any model auto-flips, flipping resumes. Otherwise each
	 * model shows its persisted face, only keys whose adapter flag changed are notified, and the
	 * animation stops.
	 */
	public final void refresh() {
		if (hasModels()) {
			syncFlipState();
			if (anyAutoFlip()) {
				enableFlip();
				return;
			}
			ArrayList modelKeys = new ArrayList();
			Iterable<TabFlipModel> models = getModels();
			if (models != null) {
				for (TabFlipModel tabFlipModel : models) {
					tabFlipModel.setFrontFlipText(FlightTabSettings.isShowFontText(tabFlipModel.getModelKey()));
					if (adapter.isKeyAllowed(tabFlipModel.getModelKey()) != tabFlipModel.isFrontFlipText()) {
						adapter.setKeyAllowed(tabFlipModel.getModelKey(), tabFlipModel.isFrontFlipText());
						modelKeys.add(tabFlipModel.getModelKey());
					}
				}
			}
			if (!modelKeys.isEmpty()) {
				notifyItemsChanged(modelKeys);
			}
			stopAnimation();
		}
	}

	/**
	 * Stores visible for resumeFlip. When visible, or hidden with a reload pending, state is
	 * synced and the animation is stopped unless a model auto-flips. With no models, a visible
	 * controller stops and restores its views while a hidden one returns untouched. Hidden with no
	 * reload pending defers to refresh().
	 */
	public final void onVisibilityChanged(boolean visible) {
		refreshPending = visible;
		if (visible) {
			if (!hasModels()) {
				stopAnimation();
				restoreViews();
				return;
			}
			syncFlipState();
			if (anyAutoFlip()) {
				return;
			}
		} else if (reloadPending) {
			if (!hasModels()) {
				return;
			}
			syncFlipState();
			if (anyAutoFlip()) {
				return;
			}
		} else {
			refresh();
			return;
		}
		stopAnimation();
	}

	/**
	 * Pushes each model's current face into the adapter as its allowed flag and marks every key
	 * not flipping, without notifying the adapter.
	 */
	public final void refreshAdapterState() {
		Iterable<TabFlipModel> models = getModels();
		if (models != null) {
			for (TabFlipModel tabFlipModel : models) {
				if (hasModels()) {
					tabFlipModel.setFlipText();
					adapter.setKeyAllowed(tabFlipModel.getModelKey(), tabFlipModel.isFrontFlipText());
				} else {
					adapter.setKeyAllowed(tabFlipModel.getModelKey(), true);
				}
				adapter.setKeyEnabled(tabFlipModel.getModelKey(), false);
			}
		}
	}

	/**
	 * Consumes both pending flags. When both are set, two delayed cycles are queued, but
	 * startFlipAnimation drops the second while the first is still pending.
	 */
	public final void resumeFlip() {
		if (refreshPending) {
			if (hasModels()) {
				if (anyAutoFlip() && !flipEnabled) {
					flipEnabled = true;
				}
				scheduleDelayedFlip();
			}
			refreshPending = false;
		}
		if (reloadPending) {
			if (!flipEnabled) {
				flipEnabled = true;
			}
			scheduleDelayedFlip();
			reloadPending = false;
		}
	}

	/**
	 * Waits 2000 ms on the main thread, then starts a flip if flipping is still enabled; nothing
	 * is queued unless a model auto-flips. anyAutoFlip is captured at call time. If flipping was
	 * disabled in the meantime, the animation is stopped and flipEnabled is set back to true.
	 */
	public final void scheduleDelayedFlip() {
		boolean anyAutoFlip = anyAutoFlip();
		if (anyAutoFlip && hasModels()) {
			Observable.just(1).delay(2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Integer>() {
						@Override
						public final void accept(Integer value) {
							// Guards against the fragment losing its activity during the 2 s wait.
							if (access$getHost$p(TabFlipController.this).getFragment().getActivity() == null) {
								return;
							}
							if (anyAutoFlip && access$isFlipEnabled$p(TabFlipController.this)) {
								access$startFlipAnimationFor(TabFlipController.this);
							}
							if (!access$isFlipEnabled$p(TabFlipController.this)) {
								access$stopAnimationFor(TabFlipController.this);
								access$setFlipEnabled$p(TabFlipController.this, true);
							}
						}
					});
		}
	}

	/**
	 * Returns the first model whose key matches by TextUtils.equals, or null when none matches or
	 * there is no list.
	 */
	private final TabFlipModel findModelByKey(String key) {
		Iterable<TabFlipModel> models = getModels();
		if (models != null) {
			for (TabFlipModel tabFlipModel : models) {
				if (TextUtils.equals(tabFlipModel.getModelKey(), key)) {
					return tabFlipModel;
				}
			}
		}
		return null;
	}

	public TabFlipController(FilterState filterState, TabPage tabPage) {
		this.adapter = filterState;
		this.host = tabPage;
		this.flipEnabled = true;
		// Because reloadPending starts true, the first resumeFlip enables flipping and queues a
		// cycle.
		this.reloadPending = true;
		this.disposables = new HashMap<>();
	}

	/**
	 * These static bridges give the anonymous callbacks and TabFlipClickListener access to private
	 * fields and methods.
	 */
	public static final TabFlipModel access$findModel(TabFlipController tabFlipController, String str) {
		return tabFlipController.findModelByKey(str);
	}

	public static final FilterState access$getAdapter$p(TabFlipController tabFlipController) {
		return tabFlipController.adapter;
	}

	public static final Disposable access$getFlipDisposable$p(TabFlipController tabFlipController) {
		return tabFlipController.flipDisposable;
	}

	public static final FlipAnimation access$getAnimation$p(TabFlipController tabFlipController) {
		return tabFlipController.animation;
	}

	public static final HashMap access$getDisposables$p(TabFlipController tabFlipController) {
		return tabFlipController.disposables;
	}

	public static final TabPage access$getHost$p(TabFlipController tabFlipController) {
		return tabFlipController.host;
	}

	public static final long access$getLastFlipTime$p(TabFlipController tabFlipController) {
		return tabFlipController.lastFlipTime;
	}

	public static final boolean access$hasAutoFlip(TabFlipController tabFlipController) {
		return tabFlipController.anyAutoFlip();
	}

	public static final boolean access$isFlipEnabled$p(TabFlipController tabFlipController) {
		return tabFlipController.flipEnabled;
	}

	public static final void access$notifyChangedKeys(TabFlipController tabFlipController, List list) {
		tabFlipController.notifyItemsChanged(list);
	}

	public static final void access$scheduleFlipFor(TabFlipController tabFlipController, String str) {
		tabFlipController.scheduleFlip(str);
	}

	public static final void access$setFlipEnabled$p(TabFlipController tabFlipController, boolean flipEnabled) {
		tabFlipController.flipEnabled = flipEnabled;
	}

	public static final void access$setLastFlipTime$p(TabFlipController tabFlipController, long lastFlipTime) {
		tabFlipController.lastFlipTime = lastFlipTime;
	}

	public static final void access$startFlipAnimationFor(TabFlipController tabFlipController) {
		tabFlipController.startFlipAnimation();
	}

	public static final void access$stopAnimationFor(TabFlipController tabFlipController) {
		tabFlipController.stopAnimation();
	}

	public static final class Companion {

		private Companion() {
		}
	}
}
