/*
 * Draws extra client-side visuals in the caller's pose: a first-person sway and recoil transform
 * for the cannon, ribbon rings, spirals and ground-hugging shockwaves for orbital strikes, rings
 * timed to the boss's attacks, and a tinted tube for wyrm body segments. Each timed effect maps an
 * age or animation tick through the shared smootherstep ease into fade and size factors. It then
 * emits quads through EnergyGeometry or direct vertices into a translucent buffer on the ribbon
 * texture. ring and terrainRing are the shared circle builders, and their segment count follows
 * the low-detail flag.
 */
package dev.alretec.client;

import dev.alretec.Aur7Entity;
import dev.alretec.EchoConfig;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.Variants;
import dev.alretec.animation.PiercerMesh;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/** Client-only polish passes for cannon, orbital strike, boss and wyrm rendering. */
public final class PolishedEffects {
    private static final class_2960 RIBBON = new class_2960("alretec", "textures/effect/resonance_ribbon.png");
    /**
     * Smootherstep clamps the input to 0..1 and returns 6t^5-15t^4+10t^3, so 0 maps to 0, 0.5 to
     * 0.5 and 1 to 1, with zero slope at both ends. Callers pass (tick-start)/length to get a
     * window that eases in and stays at 0 or 1 outside it.
     */
    private static float ease(double v) { double t = Math.max(0, Math.min(1, v)); return (float)(t*t*t*(t*(t*6-15)+10)); }

    /** Adds charge sway and release recoil to the first-person transform. */
    public static void hand(class_1799 s, class_811 mode, class_4587 m) {
        // Only the two listed transform modes get the motion; every other mode keeps the transform
        // unchanged.
        if (mode != class_811.field_4321 && mode != class_811.field_4322) return;
        class_310 c = class_310.method_1551();
        // Charge and recoil need the client world and player, so nothing is applied until both
        // exist.
        if (c.field_1687 == null || c.field_1724 == null) return;
        // Time is the world day time modulo 24000 plus the partial tick, which keeps the sine
        // arguments small and the motion smooth between ticks.
        float partial=c.method_1488(), time=c.field_1687.method_8510()%24000+partial; float charge=CannonPresentation.charge(s,partial), rec=CannonPresentation.recoil(partial);
        // The breathing sway fades as charge rises and is 0 at full charge. Recoil is
        // rec*sin(2.4*rec)*0.011, so it is 0 whenever rec is 0.
        float smooth=ease(charge); double breath=Math.sin(time*.055)*.0025*(1-smooth); double recoil=rec*Math.sin(rec*2.4)*.011;
        // The rotations sit between a translate to (0.5,0.5,0.5) and back, so they pivot around
        // the item's centre rather than its corner.
        m.method_22904(breath,-smooth*.013-recoil,rec*.035); m.method_22904(.5,.5,.5); m.method_22907(class_7833.field_40718.rotation((float)(Math.sin(time*.035)*.003-smooth*.018+recoil*.6)));
        m.method_22907(class_7833.field_40716.rotation(smooth*.022f)); m.method_22904(-.5,-.5,-.5);
    }

    public static void orbital(OrbitalStrikeEntity o, float age, class_4587 m, class_4597 p) {
        int mode=Variants.strikeMode(o);
        // Mode 0 is drawn entirely by OrbitalEffects; the other modes use the passes below.
        if(mode==0){OrbitalEffects.render(o,age,m,p);return;}
        // Nothing is drawn before age 16 or from age 190 on.
        if(age<16||age>=190)return;
        class_4588 v=p.getBuffer(class_1921.method_42599(RIBBON,false));
        // A surfaceY result of Integer.MIN_VALUE is treated as no surface, and the floor falls
        // back to 0.18 above the entity. Otherwise the floor sits 1.18 above the top block,
        // relative to the entity's Y.
        int topY=o.surfaceY(class_3532.method_15357(o.method_23317()),class_3532.method_15357(o.method_23321())); double floor=topY==Integer.MIN_VALUE?.18:topY+1.18-o.method_23318();
        // grow eases in over ages 24 to 96, fade cuts it off over ages 106 to 110, and drain eases
        // from 1 to 0 over ages 115 to 180. Mode 1 uses higher green and blue than the other
        // modes.
        float grow=ease((age-24)/72f), fade=grow*(1-ease((age-106)/4f)), drain=1-ease((age-115)/65f); float sr=1,sg=mode==1?.85f:.45f,sb=mode==1?.43f:.1f;
        // Charge phase: two stacked rings of base radius 6 or 12 shrink by up to 34% as fade
        // reaches 1, so radius 12 ends at 7.92.
        if(fade>.001){double r=mode==1?6:12; for(int i=0;i<2;i++)ring(v,m,new class_243(0,floor+i*.045,0),r*(1-fade*.34)+i*.5,.035,sr,sg,sb,fade*.32f,age*.01,Math.PI*2);
            // Three strands 120 degrees apart, each with 48 segments, rise 40 blocks over 1.5
            // turns while the radius tapers from 4.45 or 6.45 down to 0.45.
            if(EchoConfig.PARTICLES>0)for(int s=0;s<3;s++){class_243 prev=null;for(int k=0;k<=48;k++){double f=k/48.0,ang=f*Math.PI*3+age*.055+s*Math.PI*2/3,rad=(1-f)*(mode==1?4:6)+.45;class_243 pos=new class_243(Math.cos(ang)*rad,floor+f*40,Math.sin(ang)*rad);if(prev!=null)EnergyGeometry.ribbon(v,m,prev,pos,new class_243(.03,0,.03),sr,sg,sb,fade*.28f);prev=pos;}}}
        // Impact phase from age 110: three ground rings start 5 ticks apart and grow toward rad as
        // 1-exp(-0.045*tt), so at tt=20 a ring reaches about 59% of rad. Later rings are dimmer by
        // 1/(i+1). Outside mode 1, rad is 1.3 times STRIKE_RADIUS, capped at 32.
        if(age>=110&&age<190){double t=age-110,rad=mode==1?6:Math.min(32,EchoConfig.STRIKE_RADIUS*1.3);for(int i=0;i<3;i++){double tt=t-i*5;if(tt<0)continue;double r=rad*(1-Math.exp(-tt*.045));float a=drain/(i+1);terrainRing(v,m,o,floor,r,.12+i*.035,sr,sg,sb,a*.65f);terrainRing(v,m,o,floor+.025,r+.15,.035,1,.94f,.78f,a*.45f);}
            // For the first 45 ticks, 16 short radial streaks fly outward. Their height
            // t*0.095-0.0017*t^2 peaks near t=28 and is clamped at 0, while alpha falls linearly
            // to 0 at t=45.
            if(EchoConfig.PARTICLES>0&&t<45)for(int i=0;i<16;i++){double a=i*Math.PI/8+Math.sin(i*3.1)*.2,r=1+t*(.1+(i%4)*.035),y=Math.max(0,t*.095-t*t*.0017);EnergyGeometry.ribbon(v,m,new class_243(Math.cos(a)*(r-.5),floor+y+.25,Math.sin(a)*(r-.5)),new class_243(Math.cos(a)*r,floor+y+.4,Math.sin(a)*r),new class_243(0,.025,0),sr,sg,sb,(float)(1-t/45)*.65f);}}
    }
    /**
     * Each sample point takes the ground height under it, falling back to base. A segment is
     * skipped when its two ends differ in height by 2 or more, so the ring leaves a gap there
     * instead of a tall strip. The ribbon width points radially outward.
     */
    static void terrainRing(class_4588 v,class_4587 m,OrbitalStrikeEntity o,double base,double r,double w,float rr,float gg,float bb,float aa){int steps=EchoConfig.LOW_DETAIL_WYRM?48:96;class_243 prev=null;for(int k=0;k<=steps;k++){double ang=Math.PI*2*k/steps,x=Math.cos(ang)*r,z=Math.sin(ang)*r;int sy=o.surfaceY(class_3532.method_15357(o.method_23317()+x),class_3532.method_15357(o.method_23321()+z));double y=sy==Integer.MIN_VALUE?base:sy+1.16-o.method_23318();class_243 pos=new class_243(x,y,z);if(prev!=null&&Math.abs(pos.field_1351-prev.field_1351)<2)EnergyGeometry.ribbon(v,m,prev,pos,new class_243(Math.cos(ang)*w,0,Math.sin(ang)*w),rr,gg,bb,aa);prev=pos;}}

    /**
     * Covers arc radians of a flat circle around c, starting at angle start and split into 48 or
     * 96 segments. Passing 2π closes the ring; the sweep passes a growing partial arc.
     */
    static void ring(class_4588 v,class_4587 m,class_243 c,double r,double w,float rr,float gg,float bb,float aa,double start,double arc){int n=EchoConfig.LOW_DETAIL_WYRM?48:96;class_243 p=null;for(int k=0;k<=n;k++){double a=start+arc*k/n;class_243 pos=c.method_1031(Math.cos(a)*r,0,Math.sin(a)*r);if(p!=null)EnergyGeometry.ribbon(v,m,p,pos,new class_243(Math.cos(a)*w,0,Math.sin(a)*w),rr,gg,bb,aa);p=pos;}}

    /**
     * The boss is skipped when either of the two entity checks fails or it is dormant. enraged
     * switches the tint from (0.2,0.9,1) to (1,0.32,0.12).
     */
    public static void boss(Aur7Entity b,float age,class_4587 m,class_4597 p){if(b.method_5767()||!b.method_5805()||b.dormant())return;int a=b.attack();float t=b.animationTime(age);class_4588 v=p.getBuffer(class_1921.method_42599(RIBBON,false));float r=b.enraged()?1:.20f,g=b.enraged()?.32f:.90f,bl=b.enraged()?.12f:1f;
        // Slam, ticks 26 to 47: a wide ring grows to 7.3, or 8.8 when enraged, by tick 44 while
        // fading. A thin bright ring runs 0.4 inside it, kept at a radius of at least 0.1.
        if(a==Aur7Entity.SLAM&&t>=26&&t<48){float f=1-ease((t-26)/22f);ring(v,m,new class_243(0,.12,0),(b.enraged()?8.8:7.3)*ease((t-26)/18f),.12,r,g,bl,f*.42f,0,Math.PI*2);ring(v,m,new class_243(0,.18,0),Math.max(.1,((b.enraged()?8.8:7.3)*ease((t-26)/18f)-.4)),.04,1,.95f,.85f,f*.55f,0,Math.PI*2);}            
        // Sweep: three arcs at height 2.35 start a quarter turn before aimYaw, open to half a
        // circle by tick 33 and fade out from tick 30 to 42.
        if(a==Aur7Entity.SWEEP&&t>=24&&t<42){float f=1-ease((t-30)/12f);double start=Math.toRadians(b.aimYaw())-Math.PI/2;for(int i=0;i<3;i++)ring(v,m,new class_243(0,2.35+i*.04,0),4.4-i*.10,.06,r,g,bl,f*.35f/(i+1),start,Math.PI*ease((t-24)/9f));}            
        // Overload and awaken: three partial rings of 1.6π wobble and spin, fading in over 18
        // ticks and fading out from tick 42.
        if((a==Aur7Entity.OVERLOAD||a==Aur7Entity.AWAKEN)&&t<75){float f=ease(t/18f)*(1-ease((t-42)/28f));for(int i=0;i<3;i++)ring(v,m,new class_243(0,.08+i*.10,0),2.5+i*.65+Math.sin(t*.12+i)*.12,.035,r,g,bl,f*.30f,t*.04+i,Math.PI*1.6);}}

    /**
     * Returns false without drawing unless the part passes the "scale-1_0" check, so the result
     * tells the caller whether anything was drawn. Otherwise it emits a 24-quad elliptical tube
     * (0.84 by 0.72, 2.125 long) at full brightness. The tube is mapped to a 120 by 34 strip at
     * rows 215 to 249 of 512, and in bright mode it pulses a cyan tint.
     */
    public static boolean wyrmSegment(class_630 part,class_4587 m,class_4588 v,float a,boolean bright,float age){if(!part.method_41919("scale-1_0"))return false;float pulse=.82f+.18f*(float)Math.sin(age*.12);float r=bright?.25f*pulse:.82f,g=bright?.88f*pulse:.95f,b=bright?pulse:1f;for(int k=0;k<24;k++){double a1=Math.PI*2*k/24,a2=Math.PI*2*(k+1)/24;class_243[] q={new class_243(Math.cos(a1)*.84,Math.sin(a1)*.72,-1.0625),new class_243(Math.cos(a2)*.84,Math.sin(a2)*.72,-1.0625),new class_243(Math.cos(a2)*.84,Math.sin(a2)*.72,1.0625),new class_243(Math.cos(a1)*.84,Math.sin(a1)*.72,1.0625)};float u1=(float)(k/24.0*120/512),u2=(float)((k+1)/24.0*120/512);float[][]uv={{u1,215f/512},{u2,215f/512},{u2,249f/512},{u1,249f/512}};for(int i=0;i<4;i++)v.method_22918(m.method_23760().method_23761(),(float)q[i].field_1352,(float)q[i].field_1351,(float)q[i].field_1350).method_22915(r,g,b,a).method_22913(uv[i][0],uv[i][1]).method_22922(class_4608.field_21444).method_22916(15728880).method_23763(m.method_23760().method_23762(),(float)Math.cos((a1+a2)/2),(float)Math.sin((a1+a2)/2),0).method_1344();}
      // Then renders the six children scale-1_0 through scale1_2 with the same tint and
      // full-bright light, and returns true.
      for(int side:new int[]{-1,1})for(int i=0;i<3;i++)part.method_32086("scale"+side+"_"+i).method_22699(m,v,15728880,class_4608.field_21444,r,g,b,a);return true;}

    /** Emits a box mesh with per-cell UVs and per-face normals. */
    public static void roundedBox(class_4587 m,class_4588 v,float x1,float y1,float z1,float x2,float y2,float z2,int cell,int light,int overlay,float shade){List<PiercerMesh.Face> faces=new ArrayList<>();PiercerMesh.box(faces,x1/16,y1/16,z1/16,x2/16,y2/16,z2/16,cell,false);for(var f:faces){float[]q=f.xyz();class_243 a=new class_243(q[3]-q[0],q[4]-q[1],q[5]-q[2]),b=new class_243(q[6]-q[0],q[7]-q[1],q[8]-q[2]),n=a.method_1036(b).method_1029();float u0=(cell%4)*.25f,v0=(cell/4)*.25f,e=.25f-1f/512,pad=1f/512;float[][]uv={{u0+pad,v0+pad},{u0+pad,v0+e},{u0+e,v0+e},{u0+e,v0+pad}};for(int i=0;i<4;i++)v.method_22918(m.method_23760().method_23761(),q[i*3],q[i*3+1],q[i*3+2]).method_22915(shade,shade,shade,1).method_22913(uv[i][0],uv[i][1]).method_22922(overlay).method_22916(light).method_23763(m.method_23760().method_23762(),(float)n.field_1352,(float)n.field_1351,(float)n.field_1350).method_1344();}}
    private PolishedEffects(){}
}
