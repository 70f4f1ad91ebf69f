/*
 * Shows an about-us page with the installed version name. Each of its rows opens an agreement
 * screen, a web page, the app market, the phone dialer, the clipboard or a contact screen. Every
 * click listener first returns early when AppUtil.isFastClick() reports a repeated tap. Tapping
 * the version row, or coming back with RESULT_OK for request code 10012, runs requestUpgrade.
 * requestUpgrade shows a loading dialog, fetches upgrade info through BaseRequestUtil and passes
 * any returned data to UpdateAppOperateUtil.checkAndroidO. getUpgradeExt turns a JSON string into
 * an upgrade bean and returns null for empty, non-object or unparsable text.
 */
package selretix.hzy.app.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

import kotlinx.android.synthetic.main.mine_activity_about_us.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity
import selretix.hzy.app.common.UpdateAppOperateUtil
import selretix.hzy.app.common.WebViewActivity
import selretix.hzy.app.common.XieyiActivity

class AboutUsActivity : AppBaseActivity() {

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Applies the full-screen immersive setup and adjusts the header margin for it before
        // anything else is drawn.
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext()!!, layout_header, true, false)
        layout_header.setTitle("关于我们")
        // The version is read from PackageManager and prefixed with "v", so a versionName of 1.2.3
        // shows as "v1.2.3" in both places.
        banben_tip_text.setText("v" + packageManager.getPackageInfo(packageName, 0).versionName)
        banben_text.setContentStr("v" + packageManager.getPackageInfo(packageName, 0).versionName)
        banben_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                requestUpgrade()
            }
        })
        yonghuxieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // XieyiActivity receives an integer type and a page title; the same call is used
                // below with types 9 to 13.
                XieyiActivity.newInstance(getMContext()!!, 0, "用户协议")
            }
        })
        yingsixieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Unlike the other agreement rows, the privacy policy loads a fixed web page in
                // WebViewActivity.
                WebViewActivity.newInstance(getMContext()!!, "http://203.0.113.10:8080/ly_agreement.html", "隐私政策")
            }
        })
        chongzhi_xieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                XieyiActivity.newInstance(getMContext()!!, 9, "充值协议")
            }
        })
        pingtai_xingwei_guifan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                XieyiActivity.newInstance(getMContext()!!, 10, "平台行为规范")
            }
        })
        gerenxinxi_qingdan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                XieyiActivity.newInstance(getMContext()!!, 11, "个人信息收集清单")
            }
        })
        disanfang_qingdan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                XieyiActivity.newInstance(getMContext()!!, 12, "第三方信息共享清单")
            }
        })
        ertong_xinxi_xieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                XieyiActivity.newInstance(getMContext()!!, 13, "儿童个人信息保护协议")
            }
        })
        dafen_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                AppUtil.goToMarket(getMContext()!!)
            }
        })
        kefudianhua.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The number dialled is whatever text the row currently displays, so changing that
                // text changes the number called.
                AppUtil.callPhoneToActivity(getMContext(), kefudianhua.getContentTextStr())
            }
        })
        kefuyouxiang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Copies the displayed email text and shows a confirmation toast.
                AppUtil.copy(getMContext(), kefuyouxiang.getContentTextStr(), "客服邮箱已复制")
            }
        })
        lianxiwomen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                LianxiwomenActivity.newInstance(getMContext()!!)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * 获取升级的 ext 信息
     * @return UpgradeInfoBean?
     */
    private fun getUpgradeExt(json: String?): UpgradeInfoBean? {
        // Cheap pre-check before Gson: null, "", or text not starting with "{" (for example "[1]"
        // or " {}" with a leading space) returns null.
        return if (json.isNullOrEmpty() || !json.startsWith("{")) {
            null
        } else {
            try {
                // The TypeToken keeps the full target type for Gson; any parse exception is
                // printed and turned into a null result.
                val type = object : TypeToken<UpgradeInfoBean>() {}.type
                Gson().fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 检测升级
     */
    private fun requestUpgrade() {
        // The loading dialog is shown before the request; the error branch below hides it again.
        getMContext()!!.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getUpgradeInfo(), getMContext(), this,
                object : HttpObserver<UpgradeInfoBean>(getMContext()!!) {
                    override fun next(bean: BaseResponse<UpgradeInfoBean>) {
                        // The common response handling runs first, with null and 1 as its last two
                        // arguments, before the payload is looked at.
                        BaseRequestUtil.nextInfoCommon(getMContext(), this@AboutUsActivity, null, 1)
                        // When the response has no data, nothing further happens in this branch.
                        bean.data?.apply {
                            UpdateAppOperateUtil.checkAndroidO(this@AboutUsActivity, this, true)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        // Every request error, whatever its cause, hides the dialog and shows the
                        // same already-latest-version toast.
                        getMContext()!!.showDialogLoading(false)
                        getMContext()!!.showToast("当前已是最新版本")
                    }

                })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the result code and the request code must match before the upgrade check runs
        // again.
        if (resultCode == Activity.RESULT_OK && requestCode == 10012) {
            requestUpgrade()
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_about_us

    companion object {
        /**
         * 打开关于我们页
         */
        fun newInstance(mContext: Context) {
            // Starts the page with an explicit Intent that carries no extras.
            mContext.startActivity(Intent(mContext, AboutUsActivity::class.java))
        }
    }
}
