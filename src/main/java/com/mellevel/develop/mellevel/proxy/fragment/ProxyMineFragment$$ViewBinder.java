/*
 * Binds the ten annotated view fields of ProxyMineFragment by id, and returns an unbinder that
 * sets the same ten fields to null. Each lookup calls findRequiredView and then castView. A view
 * that is missing from the layout or has a different type ends binding with an exception naming
 * the field. Fields assigned before the failing lookup stay set. The unbinder holds the target
 * until unbind() is called once.
 */
package com.mellevel.develop.mellevel.proxy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mellevel.develop.mellevel.R;

public class ProxyMineFragment$$ViewBinder<T extends ProxyMineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first, through an overridable hook, so a subclass binder can return an unbinder that
    // clears further fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run in the order the fields are listed; the description string only appears in the
    // exception message for that field.
    view = finder.findRequiredView(source, R.id.proxy_usericon, "field 'iv_usericon'");
    target.iv_usericon = finder.castView(view, R.id.proxy_usericon, "field 'iv_usericon'");
    view = finder.findRequiredView(source, R.id.rel_proxy_wallet, "field 'rel_wallet'");
    target.rel_wallet = finder.castView(view, R.id.rel_proxy_wallet, "field 'rel_wallet'");
    view = finder.findRequiredView(source, R.id.rel_proxy_orders, "field 'rel_orders'");
    target.rel_orders = finder.castView(view, R.id.rel_proxy_orders, "field 'rel_orders'");
    view = finder.findRequiredView(source, R.id.rel_proxy_info, "field 'rel_info'");
    target.rel_info = finder.castView(view, R.id.rel_proxy_info, "field 'rel_info'");
    view = finder.findRequiredView(source, R.id.rel_proxy_housemanager, "field 'rel_houser'");
    target.rel_houser = finder.castView(view, R.id.rel_proxy_housemanager, "field 'rel_houser'");
    view = finder.findRequiredView(source, R.id.rel_proxy_safecenter, "field 'rel_safe'");
    target.rel_safe = finder.castView(view, R.id.rel_proxy_safecenter, "field 'rel_safe'");
    view = finder.findRequiredView(source, R.id.tv_proxy_checkout, "field 'checkout'");
    target.checkout = finder.castView(view, R.id.tv_proxy_checkout, "field 'checkout'");
    view = finder.findRequiredView(source, R.id.mine_tv_username, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.mine_tv_username, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_proxy_ordertotal, "field 'ordertotal_proxy'");
    target.ordertotal_proxy = finder.castView(view, R.id.tv_proxy_ordertotal, "field 'ordertotal_proxy'");
    // The refresh layout is only looked up and cast here; the fragment attaches its refresh
    // listener later.
    view = finder.findRequiredView(source, R.id.fresh_mine_proxy, "field 'fresh_mine'");
    target.fresh_mine = finder.castView(view, R.id.fresh_mine_proxy, "field 'fresh_mine'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProxyMineFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second call: after the first call target is null, so this throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable so a subclass can clear more fields. unbind() calls it before dropping the
     * target, so target is never null here.
     */
    protected void unbind(T target) {
      target.iv_usericon = null;
      target.rel_wallet = null;
      target.rel_orders = null;
      target.rel_info = null;
      target.rel_houser = null;
      target.rel_safe = null;
      target.checkout = null;
      target.tv_nickname = null;
      target.ordertotal_proxy = null;
      target.fresh_mine = null;
    }
  }
}
