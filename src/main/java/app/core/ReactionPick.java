package app.core;

/**
 * Forwards a picked reaction to the comment.
 * Mode 0 adds it, mode 1 changes the comment's current reaction if it differs.
 */
public final class ReactionPick implements ValueTransform {
  public final int mode;
  public final ReactionPopup presenter;
  public final Comment request;

  /**
   * Argument order alone picks the mode: request first gives mode 1, presenter first gives mode 0.
   */
  public ReactionPick(Comment request, ReactionPopup presenter) {
    this.mode = 1;
    this.request = request;
    this.presenter = presenter;
  }

  public ReactionPick(ReactionPopup presenter, Comment request) {
    this.mode = 0;
    this.presenter = presenter;
    this.request = request;
  }

  @Override
  public final Object invoke(final Object obj) {
    UnitValue obj2 = UnitValue.INSTANCE;
    ReactionPopup presenter = this.presenter;
    Comment request = this.request;
    String str = (String) obj;
    switch (this.mode) {
      case 0:
        // A null picked value throws here, before any listener call.
        str.getClass();

        MailResultCallbacks reactionListener = presenter.reactionListener;

        ConfirmDialogHandler confirmDialogHandler = new ConfirmDialogHandler(presenter, 0);
        reactionListener.onNamedAction(str, request.id, confirmDialogHandler);
        break;
      default:
        str.getClass();

        // Picking the reaction that is already set makes no call at all.
        if (!Intrinsics.areEqual(request.myReaction, str)) {
          final SwitchedCallback switchedCallback = new SwitchedCallback(presenter, request, 1);
          presenter.reactionListener.onListAction(request.id, switchedCallback, str);
        }
        break;
    }
    return obj2;
  }
}
