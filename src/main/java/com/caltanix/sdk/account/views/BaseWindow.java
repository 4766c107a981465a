/*
 * Base class for the account popups. It inflates a layout by name, binds the SDK string bean into
 * the listed layouts, and styles the window. It also wires touch handling and the back button. A
 * factory maps each WindowId to its subclass. back(), hide() and dismiss() share the operation
 * field. A dismiss that comes without a pending Back or Hide is rerouted through back(), so
 * closing follows WindowManager's stack rules. Subclasses refresh their views in reload(), which
 * runs every time the window is shown.
 */
package com.caltanix.sdk.account.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.caltanix.sdk.CGSdk;
import com.caltanix.sdk.account.databinding.DdAccountBindBinding;
import com.caltanix.sdk.account.databinding.DdAccountMainLoginBinding;
import com.caltanix.sdk.account.databinding.DdResetPasswordSuccessDialogBinding;
import com.caltanix.sdk.account.databinding.FpAccountAccountMismatchBinding;
import com.caltanix.sdk.account.databinding.FpAccountBindAccountWithEmailBinding;
import com.caltanix.sdk.account.databinding.FpAccountBoundAccountBinding;
import com.caltanix.sdk.account.databinding.FpAccountChangePasswordBinding;
import com.caltanix.sdk.account.databinding.FpAccountEmailLoginBinding;
import com.caltanix.sdk.account.databinding.FpAccountMobileLoginBinding;
import com.caltanix.sdk.account.databinding.FpAccountRegisterBinding;
import com.caltanix.sdk.account.databinding.FpAccountRegisterMobileBinding;
import com.caltanix.sdk.account.databinding.FpAccountResetPasswordBinding;
import com.caltanix.sdk.account.databinding.FpAccountSwitchAccountBinding;
import com.caltanix.sdk.account.databinding.FpAccountSwitchToBoundAccountBinding;
import com.caltanix.sdk.account.databinding.FpAccountUserCenterBinding;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.ResourceUtils;

public abstract class BaseWindow extends PopupWindow {

  /**
   * Records why the next dismiss() happens; None means no back() or hide() call is in progress.
   */
  private enum Operation {
    None,
    Back,
    Hide
  }

  /**
   * Identifies the window kind; the factory and the subclasses pass it in.
   */
  protected WindowId id;
  /**
   * Root of the popup content; subclasses look up their widgets in it after the super constructor
   * returns.
   */
  protected View view;
  private Operation operation;

  /**
   * Returns a new window for the id. If no case matches, the result is null. RegisterMobile,
   * ResetPasswordMobile and BindAccountWithMobile all share MobileRegisterWindow, which is told
   * which of the three it is by the id it receives.
   */
  public static BaseWindow createWindowById(WindowId id) {
    BaseWindow window = null;
    switch (id) {
      case MainLogin:
        window = new MainLoginWindow();
        break;
      case EmailLogin:
        window = new EmailLoginWindow();
        break;
      case Register:
        window = new RegisterWindow();
        break;
      case BindAccount:
        window = new BindAccountWindow();
        break;
      case BindAccountWithEmail:
        window = new BindAccountWithEmailWindow();
        break;
      case ResetPassword:
        window = new ResetPasswordWindow();
        break;
      case ChangePassword:
        window = new ChangePasswordWindow();
        break;
      case SwitchAccount:
        window = new SwitchAccountWindow();
        break;
      case UserCenter:
        window = new UserCenterWindow();
        break;
      case SwitchToBoundAccount:
        window = new SwitchToBoundAccountWindow();
        break;
      case AccountMismatch:
        window = new AccountMismatchWindow();
        break;
      case MobileLogin:
        window = new MobileLoginWindow();
        break;
      case RegisterMobile:
        window = new MobileRegisterWindow(WindowId.RegisterMobile);
        break;
      case ResetPasswordMobile:
        window = new MobileRegisterWindow(WindowId.ResetPasswordMobile);
        break;
      case BindAccountWithMobile:
        window = new MobileRegisterWindow(WindowId.BindAccountWithMobile);
        break;
    }
    return window;
  }

  /**
   * Inflates the named layout from the current activity. The named data-binding layouts get the
   * string bean before their root becomes the content. Any other name is inflated plainly and gets
   * no bean.
   */
  public BaseWindow(WindowId id, String layoutName) {
    super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Uses the current activity's base context, so a current activity must exist when any window
    // is constructed.
    LayoutInflater layoutInflater = (LayoutInflater) ContextUtils.getCurrentActivity().getBaseContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    if ("dd__account_main_login".equals(layoutName)) {
      DdAccountMainLoginBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("dd__account_bind".equals(layoutName)) {
      DdAccountBindBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("dd_reset_password_success_dialog".equals(layoutName)) {
      DdResetPasswordSuccessDialogBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_account_mismatch".equals(layoutName)) {
      FpAccountAccountMismatchBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_bind_account_with_email".equals(layoutName)) {
      FpAccountBindAccountWithEmailBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_bound_account".equals(layoutName)) {
      FpAccountBoundAccountBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_change_password".equals(layoutName)) {
      FpAccountChangePasswordBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_email_login".equals(layoutName)) {
      FpAccountEmailLoginBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_mobile_login".equals(layoutName)) {
      FpAccountMobileLoginBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_register".equals(layoutName)) {
      FpAccountRegisterBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_register_mobile".equals(layoutName)) {
      FpAccountRegisterMobileBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_user_center".equals(layoutName)) {
      FpAccountUserCenterBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_switch_to_bound_account".equals(layoutName)) {
      FpAccountSwitchToBoundAccountBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_switch_account".equals(layoutName)) {
      FpAccountSwitchAccountBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else if ("fp__account_reset_password".equals(layoutName)) {
      FpAccountResetPasswordBinding binding = DataBindingUtil.inflate(layoutInflater,
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName), null, false);
      binding.setStringBean(CGSdk.getStringBean());
      view = binding.getRoot();
    } else {
      // Layouts without a binding class in the chain above go here, so their text is not filled
      // from the string bean.
      view = layoutInflater.inflate(
          ResourceUtils.getLayoutId(ContextUtils.getCurrentActivity(), layoutName),
          null);
    }
    // view must be assigned before this line, because setContentView and loadContent both use it.
    setContentView(view);

    this.id = id;

    // Starts at None so that the first dismiss not caused by back() or hide() goes through back().
    operation = Operation.None;

    loadContent();
  }

  /**
   * Wraps a view the caller already built. It skips inflation and string binding but runs the same
   * styling as the other constructor.
   */
  public BaseWindow(View root, WindowId id) {
    super(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    view = root;
    this.id = id;

    operation = Operation.None;

    loadContent();
  }

  /**
   * Applies orientation-dependent scaling and blur, makes the popup focusable and modal to outside
   * touches, and hooks up the optional back button. It runs inside the constructors, so any state
   * it reads from WindowManager is captured at construction.
   */
  public void loadContent() {
    Activity activity = ContextUtils.getCurrentActivity();
    Configuration configuration = activity.getResources().getConfiguration();

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    BlurMaskFilter maskFilter = null;

    // Landscape narrows the content to 95% width and uses a blur radius of 1.0. Portrait keeps
    // full width with a radius of 5.0.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      view.setScaleX(0.95f);
      maskFilter = new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL);
    } else {
      maskFilter = new BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL);
    }
    paint.setMaskFilter(maskFilter);
    // The blur paint is attached to a software layer, so the mask filter is applied when that
    // layer is drawn.
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

    setTouchable(true);
    setFocusable(true);
    // With outside touch off and the window focusable, taps outside do not close the popup.
    setOutsideTouchable(false);
    // Consumes any touch whose point lies outside the content view's hit rectangle and lets
    // touches inside pass through. For example, with a hit rect of (0,0)-(600,400), a touch at
    // (650,100) returns true and is swallowed, while (300,200) returns false and reaches the
    // views.
    setTouchInterceptor(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        Rect rect = new Rect();
        BaseWindow.this.view.getHitRect(rect);
        if (!rect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
          return true;
        } else {
          return false;
        }
      }
    });

    // The back button is optional in a layout. When WindowManager reports an empty stack, the
    // button is made INVISIBLE, which keeps its space. Otherwise a tap calls back(). This is
    // decided once here, and reload() does not revisit it.
    final ImageButton backBt = view.findViewById(ResourceUtils.getId(activity, "com_caltanix_sdk_account_back_button"));
    if (backBt != null) {
      if (WindowManager.getInstance().getStackSize() < 1) {
        backBt.setVisibility(View.INVISIBLE);
      } else {
        backBt.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            back();
          }
        });
      }
    }
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    // Refreshes subclass content after every show, not only at construction.
    reload();
  }

  @Override
  public void dismiss() {
    // A pending Back or Hide means the close was requested through this class, so the window
    // really closes and the flag is reset for the next time. Any other dismiss becomes back(). If
    // back() declines, the window stays open.
    if (!operation.equals(Operation.None)) {
      super.dismiss();
      setOperation(Operation.None);
    } else {
      back();
    }
  }

  protected void back() {
    // Closes only when more than one window is stacked or the subclass allows it. For example,
    // with a stack size of 1 and the default canBeClosedByUser(), nothing happens. Back is set
    // before popWindow so that a dismiss reaching this window afterwards passes the check in
    // dismiss().
    if (WindowManager.getInstance().getStackSize() > 1 || canBeClosedByUser()) {
      setOperation(Operation.Back);
      WindowManager.getInstance().popWindow();
    }
  }

  protected void hide() {
    // Closes this popup directly, without calling WindowManager's popWindow.
    setOperation(Operation.Hide);
    dismiss();
  }

  /**
   * Synchronized so that writes to the operation flag from different threads do not interleave.
   */
  private synchronized void setOperation(Operation operation) {
    this.operation = operation;
  }

  /***************
   *  Overrides  *
   ***************/

  protected boolean canBeClosedByUser() {
    // By default the only window on the stack cannot be closed by back() or by an outside dismiss;
    // subclasses override this to allow it.
    return false;
  }

  /**
   * No-op hook; subclasses rebuild their dynamic content here, and showAtLocation calls it on
   * every show.
   */
  public void reload() {}
}
