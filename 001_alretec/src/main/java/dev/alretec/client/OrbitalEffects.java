/*
 * Draws a timed orbital-strike effect around an entity. The effect is built only from textured
 * quads, and a tick value t picks which phases are visible. render builds one instance per texture
 * buffer: ribbons draws the ribbon, ring, beam and crack geometry into the first buffer, and halos
 * draws the flat glows into the second. Every shape reduces to ribbon or halo, which both end in
 * quad, and quad transforms the corners by the shared matrix stack. Heights come from ground,
 * which probes the terrain under the entity's world position, so all coordinates are offsets from
 * the entity.
 */
package dev.alretec.client;

import dev.alretec.Alretec;
import dev.alretec.OrbitalStrikeEntity;
import dev.alretec.TerrainShockwave;
import dev.alretec.animation.OrbitalChoreography;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

final class OrbitalEffects {
    private static final double PI = Math.PI, TAU = Math.PI * 2;
    private final class_4587 matrices; private final class_4588 ribbon, glow; private final OrbitalStrikeEntity entity;
    /**
     * Both buffer fields take the same consumer, so each instance writes to one texture only. That
     * is why render makes two instances.
     */
    private OrbitalEffects(OrbitalStrikeEntity e, class_4587 m, class_4588 v) { entity=e; matrices=m; ribbon=v; glow=v; }

    static void render(OrbitalStrikeEntity e, float t, class_4587 m, class_4597 p) {
        var r = new OrbitalEffects(e,m,p.getBuffer(class_1921.method_42599(Alretec.id("textures/effect/resonance_ribbon.png"),false)));
        r.ribbons(t);
        var h = new OrbitalEffects(e,m,p.getBuffer(class_1921.method_42599(Alretec.id("textures/effect/resonance_halo.png"),false)));
        h.halos(t);
    }

    private void ribbons(float t) {
        // Fades in over the first 24 ticks and fades out starting at tick 184. stageRadius grows
        // toward 36 over the first 35 ticks.
        float fade = (float)(OrbitalChoreography.ease(t / 24f) * (1 - OrbitalChoreography.ease((t - 184f) / 36f)));
        double stageRadius = 36 * OrbitalChoreography.ease(t / 35f);
        ring(stageRadius, 64.93, .55, .45f,.32f,1f, fade*.7f, t*.01, TAU,false);
        ring(stageRadius * .94, 64.90, .18, .25f,.9f,1f, fade*.7f, -t*.02, TAU * .85,false);
        // Sixteen spokes spaced PI/8 apart turn slowly at .008 rad per tick. Each points outward
        // 1.6 units from just inside the stage ring.
        for (int i=0;i<16;i++) { double a=i*PI/8 + t*.008; var q=new class_243(Math.cos(a)*stageRadius*.97,64.87,Math.sin(a)*stageRadius*.97); ribbon(q,q.method_1031(Math.cos(a)*1.6,0,Math.sin(a)*1.6),new class_243(-Math.sin(a)*.11,0,Math.cos(a)*.11),.55f,.8f,1f,fade*.5f); }
        // Links choreography points 3 and 5, then 5 and 7, and so on up to 61 and 63, giving 30
        // segments. Each segment's alpha is scaled by the visibility of its start point.
        for (int i=3;i<62;i+=2) { var a=OrbitalChoreography.point(t,i); var b=OrbitalChoreography.point(t,i+2); float f=OrbitalChoreography.visibility(t,i); ribbon(new class_243(a.x(),a.y(),a.z()), new class_243(b.x(),b.y(),b.z()), new class_243(0,.8,0), .18f,.75f,1f, f*.15f); }
        // The guide beam's alpha ramps linearly from tick 65, for example 0.2 at t=87.5 and 0.4 at
        // t=110, where this branch stops.
        if (t < 110) { ring(12,.10,.20,.25f,.8f,1f, fade*.25f,0,TAU,true); ring(3,.13,.28,.40f,.95f,1f, fade*.75f,t*.045,TAU*.85,true); if (t>65) beam(new class_243(0,65,0), new class_243(0,.15,0), .035, .3f,.8f,1f, (t-65)/45f*.4f); }
        // Rises over ticks 103 to 110 and decays from tick 165. The checks below skip all charge
        // geometry while this is not positive.
        float charge = (float)(OrbitalChoreography.ease((t-103f)/7f) * (1 - OrbitalChoreography.ease((t-165f)/32f)));
        if (charge > 0) {
            var top=new class_243(0,65,0); var hit=new class_243(0,ground(0,0,.10),0);
            beam(top,hit,5.2 + .15*Math.sin(t*.8),.15f,.6f,1f,charge*.32f);
            beam(top,hit,2.4,.60f,.95f,1f,charge*.75f);
            beam(top,hit,.65,1f,1f,1f,charge);
            // The emitter beam starts 7.9 units along the normalised aim direction from point 0.
            // halos uses the same spot for its muzzle flash.
            var mouth=OrbitalChoreography.point(t,0); var aim=OrbitalChoreography.direction(t,0); var emit=new class_243(mouth.x(),mouth.y(),mouth.z()).method_1019(new class_243(aim.x(),aim.y(),aim.z()).method_1029().method_1021(7.9)); beam(emit,hit,1.9,.50f,.95f,1f, charge*.85f);
            for (int i=0;i<7;i++) ring(5.8+1.8*Math.sin(t*.12+i),4+i*8,.11,.35f,.85f,1f, charge*.6f,t*.11+i,TAU*.9,false);
            // Four helices with quarter-turn phase offsets. Each drops from height 65 to 0 in 14
            // steps of about 4.64 units, turning .65 rad per step at radius 3.2.
            for (int k=0;k<4;k++) { double phase=k*PI/2+t*.1; var prev=top; for(int i=1;i<=14;i++){double y=65-i*65/14.0; double ang=phase+i*.65; var cur=new class_243(Math.cos(ang)*3.2,y,Math.sin(ang)*3.2); ribbon(prev,cur,new class_243(.06,0,.06),.6f,.95f,1f,charge*.55f); prev=cur;} }
        }
        if (t >= 110) {
            float recovery=(float)(1 - OrbitalChoreography.ease((t-147f)/28f));
            double r=OrbitalChoreography.shockRadius(t);
            // Three rings trail the shock front by 0, 1.25 and 2.5 units. Each radius is clamped
            // to at least .1 so early ticks never give a negative radius.
            for(int i=0;i<3;i++) ring(Math.max(.1,r-i*1.25),.16+i*.05,i==0?1.8:1.0,.35f,.9f,1f, recovery*(i==0?.8f:.33f),0,TAU,true);
            // Falls linearly to zero at t=240.
            float arcF=Math.max(0,1-(t-110f)/130f);
            // Twenty arcs rise from toes at radii 5, 9, 13 and 17, using i%4. Each arc is two
            // beams that bend at a jittered midpoint.
            for (int i=0;i<20;i++){double a=i*PI/10; double rad=5+(i%4)*4; var toe=new class_243(Math.cos(a)*rad,ground(Math.cos(a)*rad,Math.sin(a)*rad,.12),Math.sin(a)*rad); var h=toe.method_1031(Math.sin(t*.8+i)*.7,10+Math.sin(i*14)*4.5,Math.cos(t*.6+i)*.7); var mid=toe.method_35590(h,.5).method_1031(.5*Math.sin(i*3+t*.3),0,.5*Math.cos(i*4)); beam(toe,mid,.17,.4f,.9f,1f,arcF*.75f); beam(mid,h,.10,.65f,.95f,1f,arcF*.6f); }
        }
        if (t >= 112) cracks(t);
    }

    private void cracks(float t) {
        // Each of the 26 cracks has its own reach. For seed 3, (3*17)%7 is 2, so reach is 13.
        // Points sit at 2.1+j*1.05, so j runs 0 to 10, giving 10 segments. A side branch starts at
        // j=5 and j=10.
        float lifetime=(float)(1 - OrbitalChoreography.ease((t-175f)/155.0));
        float flame=.82f+.18f*(float)Math.sin(t*.13);
        for(int seed=0; seed<26; seed++){
            double angle=seed*PI*2/26; double reach=11+((seed*17)%7); class_243 old=null;
            // cracks only extend as far as the shockwave has travelled
            for(int j=0;j<24&&2.1+j*1.05<=reach&&2.1+j*1.05<=OrbitalChoreography.shockRadius(t)-.3;j++){
                double r=2.1+j*1.05; double ang=angle+Math.sin(j*1.9+seed*2.7)*.027; var p=new class_243(Math.cos(ang)*r,ground(Math.cos(ang)*r,Math.sin(ang)*r,.06),Math.sin(ang)*r);
                // A wide, dark underlay ribbon three times the side width is drawn first, then the
                // bright core. Branches are only drawn once their endpoint lies inside the shock
                // radius.
                if(old!=null){ var side=new class_243(-Math.sin(angle)*.045,0,Math.cos(angle)*.045); ribbon(old,p,side.method_1021(3),.38f,.10f,.025f,lifetime*.35f); ribbon(old,p,side,1,.45f+.18f*lifetime,.14f,lifetime*flame*.82f); if(j%5==0){double bang=angle+.7; var bx=p.field_1352+Math.cos(bang)*1.4; var bz=p.field_1350+Math.sin(bang)*1.4; if(Math.hypot(bx,bz)<=OrbitalChoreography.shockRadius(t)){ double y=ground(bx,bz,.07); var b=new class_243(bx,y,bz); ribbon(p,b,side.method_1021(.7),1,.56f,.2f,lifetime*.5f); }} }
                old=p;
            }
        }
    }

    private void halos(float t) {
        // Three mutually perpendicular squares at the muzzle make the glow look round from any
        // view. Size and alpha share f, so the flash grows from .2 up to 4.7 units.
        if(t>84&&t<142){ var mouth=OrbitalChoreography.point(t,0); var aim=OrbitalChoreography.direction(t,0); var pos=new class_243(mouth.x(),mouth.y(),mouth.z()).method_1019(new class_243(aim.x(),aim.y(),aim.z()).method_1029().method_1021(7.9)); float f=(float)(OrbitalChoreography.ease((t-84f)/22f)*(1-OrbitalChoreography.ease((t-130f)/12f))); double s=.2+4.5*f; halo(pos,new class_243(s,0,0),new class_243(0,s,0),.4f,.9f,1f,f*.8f); halo(pos,new class_243(s,0,0),new class_243(0,0,s),.4f,.9f,1f,f*.8f); halo(pos,new class_243(0,s,0),new class_243(0,0,s),.4f,.9f,1f,f*.8f); }
        // burst reaches zero at t=150 and cool at t=220, when this branch ends.
        if(t>=110&&t<220){ float burst=Math.max(0,1-(t-110f)/40f); float cool=Math.max(0,1-(t-110f)/110f); double y=ground(0,0,.22); halo(new class_243(0,y,0),new class_243(28,0,0),new class_243(0,0,28),.7f,.96f,1f,burst); halo(new class_243(0,y,0),new class_243(24,0,0),new class_243(0,24,0),.55f,.9f,1f,burst*.5f); halo(new class_243(0,y,0),new class_243(17,0,0),new class_243(0,0,17),.3f,.7f,1f,cool*.25f); }
        // Fifteen embers lie at radii 3, 5.6, 8.2, 10.8 and 13.4, using i%5. They share the crack
        // lifetime curve.
        if(t>=145){ float cool=(float)(1-OrbitalChoreography.ease((t-175f)/155.0)); for(int i=0;i<15;i++){ double a=i*PI*2/15, r=3+(i%5)*2.6; double x=Math.cos(a)*r,z=Math.sin(a)*r; halo(new class_243(x,ground(x,z,.08),z),new class_243(1.3,0,0),new class_243(0,0,1.3),1,.42f,.08f,cool*.18f); } }
    }

    // height relative to the entity of the terrain surface at the given offset; falls back to the bare offset when no surface is found
    private double ground(double x,double z,double offset){ int y=TerrainShockwave.surfaceY(entity.method_37908(), net.minecraft.class_3532.method_15357(entity.method_23317()+x), net.minecraft.class_3532.method_15357(entity.method_23321()+z), entity.method_24515().method_10264()); return y==Integer.MIN_VALUE?offset:y+1-entity.method_23318()+offset; }
    /**
     * Uses 192 chords per arc, so a full TAU ring has segments of about 0.033 rad. The width
     * vector points radially, so each segment is a flat band. With hugTerrain, h is passed to
     * ground as an offset instead of being used as an absolute height.
     */
    private void ring(double r,double h,double w,float red,float gre,float blu,float a,double start,double length,boolean hugTerrain){ int steps=192; for(int i=0;i<steps;i++){ double a0=start+length*i/steps, a1=start+length*(i+1)/steps; var p0=new class_243(Math.cos(a0)*r,hugTerrain?ground(Math.cos(a0)*r,Math.sin(a0)*r,h):h,Math.sin(a0)*r); var p1=new class_243(Math.cos(a1)*r,hugTerrain?ground(Math.cos(a1)*r,Math.sin(a1)*r,h):h,Math.sin(a1)*r); ribbon(p0,p1,new class_243(Math.cos(a0)*w,0,Math.sin(a0)*w),red,gre,blu,a); } }
    /**
     * Six ribbons are rotated PI/6 apart around the axis. Since each one spans both sides of the
     * axis, they cover a full star. Alpha is halved because the ribbons overlap at the centre.
     * When the axis lines up with (0,0,1), the derived side vector collapses, so the x direction
     * is used instead.
     */
    private void beam(class_243 a,class_243 b,double size,float r,float g,float bl,float alpha){ class_243 axis=b.method_1020(a).method_1029(); class_243 side=axis.method_1036(new class_243(0,0,1)).method_1029(); if(side.method_1027()<1.0E-3) side=new class_243(1,0,0); class_243 up=axis.method_1036(side).method_1029(); for(int i=0; i<6; i++){ double spin=i*PI/6; class_243 off=side.method_1021(Math.cos(spin)*size).method_1019(up.method_1021(Math.sin(spin)*size)); ribbon(a,b,off,r,g,bl,alpha/2); } }
    /**
     * The strip spans from minus to plus normal at each end, so its width is twice the normal's
     * length.
     */
    private void ribbon(class_243 a,class_243 b,class_243 normal,float r,float g,float blu,float alpha){ quad(ribbon,a.method_1020(normal),b.method_1020(normal),b.method_1019(normal),a.method_1019(normal),r,g,blu,alpha); }
    private void halo(class_243 c,class_243 x,class_243 y,float r,float g,float b,float a){ quad(glow,c.method_1020(x).method_1020(y),c.method_1019(x).method_1020(y),c.method_1019(x).method_1019(y),c.method_1020(x).method_1019(y),r,g,b,a); }
    private void quad(class_4588 vc,class_243 k,class_243 l,class_243 m,class_243 n,float r,float g,float b,float a){
        // The lighting normal is computed from the first three corners. The texture corners are
        // fixed, so every quad maps the whole texture once.
        class_243[] p={k,l,m,n}; float[][] uv={{0,0},{0,1},{1,1},{1,0}}; class_243 nrm=l.method_1020(k).method_1036(m.method_1020(k)).method_1029();
        // Alpha is clamped to 0..1 because the fade products can go negative or exceed one.
        // 0xF000F0 is the packed maximum light level, so the effect ignores world lighting.
        for(int i=0;i<4;i++) vc.method_22918(matrices.method_23760().method_23761(),(float)p[i].field_1352,(float)p[i].field_1351,(float)p[i].field_1350).method_22915(r,g,b,net.minecraft.class_3532.method_15363(a,0,1)).method_22913(uv[i][0],uv[i][1]).method_22922(class_4608.field_21444).method_22916(0xF000F0).method_23763(matrices.method_23760().method_23762(),(float)nrm.field_1352,(float)nrm.field_1351,(float)nrm.field_1350).method_1344();
    }
}
