/*
 * Adapts four different two-argument result callbacks into one class: the constructor chosen sets
 * kind, and the shared untyped slots first to sixth plus number hold that constructor's arguments.
 * invoke switches on kind, casts the slots back to the types that constructor stored, and casts
 * the two incoming arguments to the types each kind expects, so what a slot means depends wholly
 * on kind. Kinds 0 and 3 hand their result to a BioLinksTask run on the activity's handler or UI
 * thread, kind 1 records one image result and moves on to the next index, and kind 2 routes a send
 * result. Every branch returns the UnitValue singleton.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.NativePQ;

public final class AsyncAction
implements ResultCallback4
{
	/**
	 * Set by the constructor (0 to 3) and never changed; invoke's switch reads it to decide how to
	 * cast every slot below.
	 */
	public final int kind;
	public final Object first;
	public final Object second;
	/**
	 * Typed Serializable because each constructor stores either a String or a SerializableInt
	 * here.
	 */
	public final Serializable third;
	/**
	 * Passed through per kind: handed to BioLinksTask in kinds 0 and 3, sent on as number + 1 in
	 * kind 1, and used as the id given to NativePQ and SendTask in kind 2.
	 */
	public final int number;
	public final Object fourth;
	public final Object fifth;
	public final Object sixth;

	/**
	 * Kind 0 stores string2 in fourth and resultHolder2 in fifth, the slots case 0 reads them back
	 * from.
	 */
	public AsyncAction(BioLinksEditActivity bioLinksEditActivity, int n, BioLink bioLink, String string, ResultHolder2 resultHolder2, String string2, LoadingIndicator loadingIndicator) {
		this.kind = 0;
		this.first = bioLinksEditActivity;
		this.number = n;
		this.second = bioLink;
		this.third = string;
		this.fifth = resultHolder2;
		this.fourth = string2;
		this.sixth = loadingIndicator;
	}

	public AsyncAction(ComposerActivity composerActivity, File file, SerializableInt serializableInt, SerializableInt serializableInt2, ResultHolder2 resultHolder2, int n, List list) {
		this.kind = 1;
		this.first = composerActivity;
		this.second = file;
		this.third = serializableInt;
		this.fourth = serializableInt2;
		this.fifth = resultHolder2;
		this.number = n;
		this.sixth = list;
	}

	/**
	 * Kind 2 puts the String in third and the Context in fourth, since only third has to be
	 * Serializable.
	 */
	public AsyncAction(QuotaResultHandler quotaResultHandler, int n, MultiActionCallback multiActionCallback, Context context, String string, Action sendPayload, UiLambda uiLambda) {
		this.kind = 2;
		this.first = quotaResultHandler;
		this.number = n;
		this.second = multiActionCallback;
		this.fourth = context;
		this.third = string;
		this.fifth = sendPayload;
		this.sixth = uiLambda;
	}

	public AsyncAction(Activity activity, ReportClient reportClient, String string, int n, String string2, String string3, Map map) {
		this.kind = 3;
		this.first = activity;
		this.second = reportClient;
		this.third = string;
		this.number = n;
		this.fourth = string2;
		this.fifth = string3;
		this.sixth = map;
	}

	/**
	 * Each case casts both the slots and the two arguments, so arguments of the wrong type raise
	 * ClassCastException, and a null where a Boolean or Integer is unboxed raises
	 * NullPointerException.
	 */
	@Override
	public final Object invoke(Object object, Object object2) {
		int kind = this.kind;
		UnitValue unit = UnitValue.INSTANCE;
		Object sixth = this.sixth;
		Object fifth = this.fifth;
		Object fourth = this.fourth;
		Serializable third = this.third;
		Object second = this.second;
		Object first = this.first;
		switch (kind) {
			case 0: {
				BioLinksEditActivity bioLinksEditActivity = (BioLinksEditActivity)first;
				BioLink bioLink = (BioLink)second;
				String string = (String)third;
				ResultHolder2 resultHolder2 = (ResultHolder2)fifth;
				String string2 = (String)fourth;
				LoadingIndicator loadingIndicator = (LoadingIndicator)sixth;
				boolean bl = (Boolean)object;
				String string3 = (String)object2;
				// The result is not applied here but posted to the activity's handler, so the
				// BioLinksTask runs later on that handler's thread with the flag, message and all
				// captured values.
				bioLinksEditActivity.handler.post(new BioLinksTask(bioLinksEditActivity, bl, this.number, bioLink, string, resultHolder2, string2, loadingIndicator, string3));
				return unit;
			}
			case 1: {
				ComposerActivity composerActivity = (ComposerActivity)first;
				File file = (File)second;
				SerializableInt serializableInt = (SerializableInt)third;
				SerializableInt serializableInt2 = (SerializableInt)fourth;
				ResultHolder2 resultHolder2 = (ResultHolder2)fifth;
				List list = (List)sixth;
				int n2 = (Integer)object;
				String string = (String)object2;
				// If the activity is closing, the chain stops: changes are discarded, the file is
				// deleted with any Throwable ignored, and composerImageAdapter is not called
				// again.
				if (!composerActivity.isFinishing() && !composerActivity.isDestroyed()) {
					// Code 0 adds the file both as a ComposerImageItem and to imageFiles, 1 only
					// increments serializableInt, and any other code increments serializableInt2
					// and keeps its message in resultHolder2, so the last such message wins. E.g.
					// codes 0, 2, 1 over three files add one image and leave each counter at 1.
					if (n2 != 0) {
						if (n2 != 1) {
							serializableInt2.value++;
							resultHolder2.value = string;
						} else {
							serializableInt.value++;
						}
					} else {
						composerActivity.composerImages.add(new ComposerImageItem(file));
						composerActivity.imageFiles.add(file);
					}
					// Runs whether this item succeeded or not, with number + 1, so one failed item
					// does not stop the rest of the list; the shared counters and holder carry the
					// totals between calls.
					ComposerActivity.composerImageAdapter(list, composerActivity, serializableInt2, resultHolder2, serializableInt, this.number + 1);
				} else {
					composerActivity.discardChanges();
					try {
						file.delete();
					}
					catch (Throwable throwable) {
					}
				}
				return unit;
			}
			case 2: {
				QuotaResultHandler quotaResultHandler = (QuotaResultHandler)first;
				MultiActionCallback multiActionCallback = (MultiActionCallback)second;
				Context context = (Context)fourth;
				String string = (String)third;
				// The plaintext fallback of the send, run when no bundle can be built.
				Action sendPayload = (Action)fifth;
				UiLambda uiLambda = (UiLambda)sixth;
				Integer integer = (Integer)object;
				int n = integer;
				String string4 = (String)object2;
				// A positive result goes to the quota handler as the boxed Integer along with 2;
				// zero or below is an error whose detail string picks the path.
				if (n > 0) {
					quotaResultHandler.invoke(integer, 2);
				} else if (Intrinsics.areEqual(string4, "k1024_not_allowed")) {
					// Peer rejected the 1024 key: remember it and resend with 768
					Log.w("E2EESend", "k1024 abgelehnt (" + string4 + ") -> sende 768");
					NativePQ pq = NativePQ.INSTANCE;
					int number = this.number;
					// The rejection is recorded under this number before the new thread is
					// started.
					pq.merkeK1024Abgelehnt(number, "k1024_not_allowed");
					// The resend runs on a fresh thread with the same context, number, text,
					// fallback and UI lambda and a final 0; neither the quota handler nor
					// multiActionCallback is called on this path.
					new Thread(new SendTask(context, number, string, sendPayload, uiLambda, 0)).start();
				} else {
					// Any other detail, null included, goes to multiActionCallback, since areEqual
					// also handles null.
					multiActionCallback.invoke(string4);
				}
				return unit;
			}
			default: {
				Activity activity = (Activity)first;
				ReportClient reportClient = (ReportClient)second;
				String string = (String)third;
				String string5 = (String)fourth;
				String string6 = (String)fifth;
				Map map = (Map)sixth;
				boolean bl = (Boolean)object;
				String string7 = (String)object2;
				// Unlike kind 0 this uses runOnUiThread, which runs the task at once when already
				// on the UI thread; this BioLinksTask constructor takes the flag before the
				// activity.
				activity.runOnUiThread(new BioLinksTask(bl, activity, string7, reportClient, string, this.number, string5, string6, map));
				return unit;
			}
		}
	}
}
